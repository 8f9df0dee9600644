/*
 * Wraps one WebView together with the Builder that configured it. Builder.build applies fixed
 * WebSettings, creating a WebView if none was supplied, clears the container and adds the view
 * filling it, then returns a WebViewGlobal that keeps the builder for its container and error
 * listener. loadUrl records the last requested URL, which canGoBack treats as the start page;
 * destroy detaches and destroys the view.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.android.utils.Logger;

import java.util.Objects;

/**
 * 封装 WebView 的初始化与常用操作
 */
public class WebViewGlobal {

    private Builder builder;
    /**
     * Last URL passed to loadUrl; null until then.
     */
    private String currentUrl;
    private WebView webView;

    public WebViewGlobal(Builder builder) {
        this.builder = builder;
        this.webView = builder.webView;
    }

    /**
     * 网页是否可回退 利用 currentUrl 判断当前是否在首页
     *
     * @return the boolean
     */
    public boolean canGoBack() {
        // Example: after loadUrl(A) the user follows a link to B; getUrl is B, so back is allowed
        // if the WebView has history. Once back on A it returns false even if older pages exist.
        return !(currentUrl != null && currentUrl.equals(webView.getUrl())) && webView.canGoBack();
    }

    /**
     * Removes the view and any other children of the container, destroys the WebView and clears
     * builder, so getErrorListener and destroy must not run afterwards.
     */
    public void destroy() {
        builder.container.removeView(webView);
        builder.container.removeAllViews();
        webView.destroy();
        builder = null;
    }

    /**
     * 错误监听
     *
     * @return the builder error listener
     */
    public OnReceiveErrorListener getErrorListener() {
        return builder.errorListener;
    }

    /**
     * Gets web view.
     *
     * @return the web view
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Go back.
     */
    public void goBack() {
        webView.goBack();
    }

    /**
     * Load url.
     *
     * @param url the uri
     */
    public void loadUrl(String url) {
        // Empty URLs are ignored and leave currentUrl unchanged.
        if (TextUtils.isEmpty(url)) return;
        Logger.e(url);
        this.currentUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Sets chrome client.
     *
     * @param chromeClient the chrome client
     */
    public void setChromeClient(WebChromeClient chromeClient) {
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Sets view client.
     *
     * @param viewClient the view client
     */
    public void setViewClient(WebViewClient viewClient) {
        webView.setWebViewClient(viewClient);
    }


    /**
     * Defaults that build copies into WebSettings: no caching, JavaScript on, wide viewport, zoom
     * with built-in controls, overview mode and single-column layout.
     */
    private static class WebViewParams {

        /**
         * The Context.
         */
        final Context context;

        /**
         * 缓存模式
         */
        int cacheMode = WebSettings.LOAD_NO_CACHE;

        /**
         * javascript 支持
         */
        boolean javaScriptEnabled = true;

        /**
         * 适应内容大小
         */
        boolean useWideViewPort = true;

        /**
         * 是否支持可缩放
         */
        boolean supportZoom = true;

        /**
         * 是否支持内置缩放按钮
         */
        boolean builtInZoomControls = true;

        /**
         * 缩放至屏幕的大小
         */
        boolean loadWithOverviewMode = true;

        /**
         * 布局算法
         */
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;

        WebViewParams(Context context) {
            this.context = context;
        }
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        private ViewGroup container;
        private final WebViewParams params;
        private OnReceiveErrorListener errorListener;
        private WebView webView;

        public Builder(Context context) {
            params = new WebViewParams(context);
        }


        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }


        public WebViewGlobal build() {

            // A null container throws NullPointerException with this message before any WebView is
            // created.
            Objects.requireNonNull(container, "attach view must be not null!!");

            // Without setWebView a plain WebView is created from the builder's context.
            if (webView == null) {
                webView = new WebView(params.context);
            }
            WebSettings webSettings = webView.getSettings();
            //关闭应用缓存
            webSettings.setAppCacheEnabled(false);
            // Built-in zoom stays enabled but its on-screen buttons are hidden.
            webSettings.setDisplayZoomControls(false);

            webSettings.setCacheMode(params.cacheMode);
            webSettings.setJavaScriptEnabled(params.javaScriptEnabled);
            webSettings.setUseWideViewPort(params.useWideViewPort);
            webSettings.setSupportZoom(params.supportZoom);
            webSettings.setBuiltInZoomControls(params.builtInZoomControls);
            webSettings.setLayoutAlgorithm(params.layoutAlgorithm);
            webSettings.setLoadWithOverviewMode(params.loadWithOverviewMode);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // api21以上以兼容模式支持加载http与https混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Clearing first leaves the WebView as the container's only child, sized to fill it.
            container.removeAllViews();

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            container.addView(webView, params);

            // The new instance keeps this builder, so its container and listener are read later.
            return new WebViewGlobal(this);
        }

        /**
         * 复用传入的WebView
         */
        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }
    }
}
