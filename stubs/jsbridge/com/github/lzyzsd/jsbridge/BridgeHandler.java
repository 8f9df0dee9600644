// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler: answers a page's call of a
// handler registered on the BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
