/*
 * Builds a bridge WebView inside the fragment layout from its arguments (uri, cookies, a
 * download-button flag) and loads the page. initViews registers two JavaScript handlers that open
 * a file preview or a video player, wraps the WebView in WebViewGlobal, attaches clients that
 * drive the host's progress bar and title, then syncs cookies and loads. The host reaches the
 * wrapper through getGlobal for back navigation, and onDestroyView tears the WebView down.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.utils.Logger;

import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页加载片段
 */
public class WebFragment extends BaseFragment {

    /**
     * Null until initViews runs with arguments.
     */
    protected WebViewGlobal webViewGlobal;

    /**
     * Supplied by the host through setProgressBar and may stay null; each use checks for that.
     */
    private ProgressBar progressBar;
    private TextView hostTitleView;
    private LollipopFixedWebView webView;

    private boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static WebFragment newInstance(String uri) {
        return newInstanceWithCookies(uri, null);
    }

    public static WebFragment newInstanceWithCookies(String uri, String cookies) {
        return newInstanceWithOptions(uri, cookies, false);
    }

    /**
     * 新的实例
     */
    public static WebFragment newInstanceWithOptions(String uri, String cookies,
                                                     boolean flag) {
        // These keys are read back in initViews; flag becomes showLoadBtn.
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        bundle.putString("cookies", cookies);
        bundle.putBoolean("bool", flag);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示进度条
     */
    @Override
    protected void showHostLoading() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showHostLoading(String message) {
        // The message text is ignored.
        showHostLoading();
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);

        final Context context = parent.getContext();

        Bundle bundle = getArguments();
        // Without arguments no WebView is created and webViewGlobal stays null.
        if (bundle == null) return;

        webView = new LollipopFixedWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Expects JSON with name and url plus an optional int isHidden; a missing key or bad JSON
        // throws JSONException, which is only printed. The url is escaped before the preview
        // opens.
        webView.registerHandler("filePreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("file=data=" + data);

                if (TextUtils.isEmpty(data)) return;

                try {
                    JSONObject object = new JSONObject(data);
                    String name = object.getString("name");
                    String url = object.getString("url");

                    int isHidden = 0;
                    if (object.has("isHidden")) {
                        isHidden = object.getInt("isHidden");
                    }

                    String escapedUrl = UrlEscaper.escape(url);

                    BaseFileActivity.Factory factory = new BaseFileActivity.Factory(context, FileLookTXActivity.class)
                            .setBackGroundColor(R.color.file_preview_bg)
                            .setShowLoadBtn(showLoadBtn)
                            .setLoadBtnText("下载")
                            .setFFile(new BaseFileActivity.FFile(name, escapedUrl));

                    // This replaces the showLoadBtn value set above: isHidden 1 hides the download
                    // button and any other value shows it.
                    if (isHidden == 1) {
                        factory.setShowLoadBtn(false);
                    } else {
                        factory.setShowLoadBtn(true);
                    }
                    factory.start();

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        // The player activity class is looked up by name first; if it is absent, the handler logs
        // and returns before reading data.
        webView.registerHandler("videoPreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("file=data=" + data);
                try {
                    Class<?> clasz = Class.forName("com.talverio.android.learncenter.ui.TranslucentPlayActivity");
                    System.out.println(clasz.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("WebFragment", "主工程没有引用learncenter, 无法调起视频预览");
                    return;
                }
                if (TextUtils.isEmpty(data)) return;

                try {
                    JSONObject object = new JSONObject(data);
                    String url = object.getString("url");

                    // An implicit intent whose action is the app's package name plus a fixed
                    // suffix; it carries only the escaped url.
                    Intent it = new Intent(context.getPackageName() + ".talverio.learncenter.playerTranslucent");
                    String escapedUrl = UrlEscaper.escape(url);
                    it.putExtra("url", escapedUrl);
                    context.startActivity(it);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        ViewGroup webParent = (ViewGroup) parent.findViewById(R.id.web_parent);
        if (pendingBuilder != null) {
            pendingBuilder.setWebView(webView);
            pendingBuilder.setContainer(webParent);

            webViewGlobal = pendingBuilder.build();
        } else {
            WebViewGlobal.Builder builder = new WebViewGlobal.Builder(getActivity());
            builder.setWebView(webView);
            builder.setContainer(webParent);
            webViewGlobal = builder.build();
        }

        // Page start shows the bar at 0, and load errors go to the listener held by WebViewGlobal,
        // if any.
        webViewGlobal.setViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    //重置进度
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                OnReceiveErrorListener errorListener = webViewGlobal.getErrorListener();
                if (errorListener != null) {
                    errorListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webViewGlobal.setChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar is hidden; it reappears on the next page start.
                    if (newProgress == 100) {
                        //progresBar消失
                        progressBar.setVisibility(View.GONE);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (hostTitleView != null) {
                    if (title != null && view.getUrl() != null) {
                        // A title contained in the page URL, such as the URL itself, never
                        // replaces the host title.
                        if (!view.getUrl().contains(title)) {
                            hostTitleView.setText(title);
                        }
                    }
                }
            }
        });


        String uri = bundle.getString("uri");
        final String cookies = bundle.getString("cookies");
        // The handlers above read this field when called, so they see the value set here.
        showLoadBtn = bundle.getBoolean("bool", false);

        // Cookies are stored before loading so the first request can send them.
        if (!TextUtils.isEmpty(cookies)) {
            syncCookies(getActivity(), uri, cookies);
        }

        loadUrl(uri);
    }

    @Override
    protected void initViewsAndBind(View parent) {
        super.initViewsAndBind(parent);
        ButterKnife.bind(this, parent);
    }

    private boolean showLoadBtn = false;
    private WebViewGlobal.Builder pendingBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * Null before initViews or when arguments were missing.
     */
    public WebViewGlobal getGlobal() {
        return webViewGlobal;
    }

    public void loadUrl(String uri) {
        //兼容错误链接
        if (TextUtils.isEmpty(uri)) return;

        // http(s) goes through WebViewGlobal, which records it as currentUrl for canGoBack;
        // anything else is rendered as HTML text with no base URL, so "<p>hi</p>" shows the
        // paragraph.
        if (isHttpUrl(uri))
            webViewGlobal.loadUrl(uri);
        else {
            webViewGlobal.getWebView().loadDataWithBaseURL(null, uri, "text/html", "utf-8", null);
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTitleView(TextView tv) {
        hostTitleView = tv;
    }

    /**
     * 手动同步webView的cookies
     */
    public void syncCookies(Context context, String url, String cookies) {
        // Only for http(s) URLs. Every stored cookie is removed first, not just this URL's, then
        // each ';'-separated piece is set for url untrimmed: "a=1; b=2" sets "a=1" and " b=2".
        if (!isHttpUrl(url)) return;

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //允许cookie
        cookieManager.setAcceptCookie(true);
        //先移除所有cookies
        cookieManager.removeAllCookie();

        String[] cs = cookies.split(";");
        for (String c : cs) {
            cookieManager.setCookie(url, c);
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroyView() {
        // Removes the WebView from its container and destroys it while the view still exists;
        // skipped when no WebView was built.
        if (getGlobal() != null) {
            getGlobal().destroy();
        }
        super.onDestroyView();
    }
}
