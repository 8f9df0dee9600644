package com.smart.android.net;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Callback of the standard requests: gets the parsed envelope (never null, a failed call brings
 * the default one) on the main thread.
 */
public interface INetStdCallback<T> extends INetCallBack<T> {

    void onResponse(T response);

    @Override
    default void onResult(ResponseData response, T result) {
        onResponse(result);
    }
}
