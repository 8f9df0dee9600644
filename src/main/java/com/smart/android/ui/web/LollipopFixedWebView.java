/*
 * A JavaScript-bridge WebView whose three constructors all pass the caller's context through
 * fixContext, so on API 21 and 22 the view is built on a context made by
 * createConfigurationContext with an empty Configuration.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class LollipopFixedWebView extends BridgeWebView {
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    // API 21 和 22 上改用新的配置上下文创建 WebView
    private static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        // All other API levels keep the given context.
        return context;
    }

    public LollipopFixedWebView(Context context) {
        super(fixContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
    }
}
