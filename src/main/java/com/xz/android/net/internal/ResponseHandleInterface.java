/*
 * OkHttp Callback with start and stop hooks around a request.
 */
package com.xz.android.net.internal;

import okhttp3.Callback;

public interface ResponseHandleInterface extends Callback {

    /**
     * 开始请求
     */

    public void begin();

    /**
     * 停止请求
     */

    public void onStop();


}
