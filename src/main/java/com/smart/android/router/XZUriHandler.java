/*
 * A root URI handler that chains four child handlers by priority: annotated pages first, then
 * scheme and host URI rules, then regex rules, and finally a handler that tries to start the
 * request as it stands. Each create method is protected, so a subclass can swap in its own
 * handler. All completions report to the library's default listener.
 */
package com.smart.android.router;

import android.content.Context;

import com.sankuai.waimai.router.common.PageAnnotationHandler;
import com.sankuai.waimai.router.common.StartUriHandler;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

/**
 * 根URI处理器，按优先级依次注册页面、URI、正则注解处理器以及默认的启动处理器
 */
public class XZUriHandler extends RootUriHandler {
    /**
     * This field initializer runs after super(context) but before the constructor body, so an
     * overriding createPageHandler sees subclass fields still unset.
     */
    private final PageAnnotationHandler pageHandler = createPageHandler();
    private final UriAnnotationHandler uriHandler;
    private final RegexAnnotationHandler regexHandler;

    public XZUriHandler(Context context) {
        this(context, null, null);
    }

    protected PageAnnotationHandler createPageHandler() {
        return new PageAnnotationHandler();
    }

    /**
     * 创建正则处理器
     */
    protected RegexAnnotationHandler createRegexHandler() {
        return new RegexAnnotationHandler();
    }

    protected UriAnnotationHandler createUriHandler(String scheme, String host) {
        return new UriAnnotationHandler(scheme, host);
    }


    /**
     * The one-argument constructor passes a null scheme and host through to createUriHandler.
     */
    public XZUriHandler(
            Context context, String scheme, String host) {
        super(context);
        uriHandler = createUriHandler(scheme, host);
        regexHandler = createRegexHandler();
        // Larger priority values are tried first: page (300), then URI (200), then regex (100),
        // with the start handler (-100) last.
        addChildHandler(pageHandler, 300);
        addChildHandler(uriHandler, 200);
        addChildHandler(regexHandler, 100);
        addChildHandler(new StartUriHandler(), -100);
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }
}
