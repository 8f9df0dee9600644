// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView: a WebView whose pages call the
// registered Java handlers by name through window.WebViewJavascriptBridge.callHandler(name, data,
// callback) (set up by BridgeWebViewClient when a page has loaded); a handler's answer goes to the
// page's callback. Handlers run on the main thread.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /** Defines window.WebViewJavascriptBridge on the page and tells it the bridge is ready. */
    static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "__jsbridge.call(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "__jsbridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** What the page's script calls; kept public for the WebView's reflection. */
    public class JsInterface {
        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            mainHandler.post(() -> dispatch(name, data, callbackId));
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    private void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) return;
        handler.handler(data, answer -> {
            if (callbackId == null || callbackId.isEmpty()) return;
            evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                    + JSONObject.quote(answer == null ? "" : answer) + ")", null);
        });
    }
}
