package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.os.Parcelable;

/**
 * 消息转发实现接口（一般是App内转发）
 *
 */
public interface IPushDispatcher {

    /**
     * 分发接口
     *
     * @param context  上下文
     * @param action   动作
     * @param parcelable 封装数据
     */
    void dispatch(Context context, String action, Parcelable parcelable);
}
