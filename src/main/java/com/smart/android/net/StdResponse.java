package com.smart.android.net;

import com.xz.android.net.ResponseData;

/**
 * The app's response envelope whose data field is one object of type T.
 */
public class StdResponse<T> extends ResponseData {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
