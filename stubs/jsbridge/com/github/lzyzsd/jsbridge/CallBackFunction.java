// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction: sends a handler's answer back
// to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
