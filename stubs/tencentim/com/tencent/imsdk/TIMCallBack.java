// Stand-in for Tencent IM SDK (com.tencent.imsdk): result callback of an operation without a value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
