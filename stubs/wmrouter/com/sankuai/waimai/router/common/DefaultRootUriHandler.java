// Stand-in for WMRouter's com.sankuai.waimai.router.common.DefaultRootUriHandler: the root chain of
// page table (300), path table (200), regex table (100) and StartUriHandler (-100), reporting to
// DefaultOnCompleteListener until another global listener is set.
package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

public class DefaultRootUriHandler extends RootUriHandler {

    public DefaultRootUriHandler(Context context) {
        this(context, null, null);
    }

    public DefaultRootUriHandler(Context context, String defaultScheme, String defaultHost) {
        super(context);
        addChildHandler(new PageAnnotationHandler(), 300);
        addChildHandler(new UriAnnotationHandler(defaultScheme, defaultHost), 200);
        addChildHandler(new RegexAnnotationHandler(), 100);
        addChildHandler(new StartUriHandler(), -100);
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }
}
