/*
 * Receives WebView load-error details that WebFragment's client forwards from onReceivedError.
 */
package com.smart.android.ui.web;

import android.webkit.WebView;

/**
 * WebView 加载错误
 */
public interface OnReceiveErrorListener {
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
