/*
 * Sends the back key through the web view's history first and falls back to normal back handling
 * once there is no page to return to.
 */
package com.smart.android.ui;

import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class BaseWebActivity extends BaseActivity {
    protected BridgeWebView webView;

    /**
     * 重写返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The subclass must assign webView before the back key arrives here.
            if (webView.canGoBack()) {
                // 返回上一页面
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
