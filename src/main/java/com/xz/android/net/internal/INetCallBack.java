/*
 * Receives the envelope and the typed parse result on the main thread; the result may be null.
 */
package com.xz.android.net.internal;

import com.xz.android.net.ResponseData;

/**
 * @description: 回调接口<br/>
 */
public interface INetCallBack<T> {
    public void onResult(ResponseData response, T result);
}
