/*
 * Forwards push data to one fixed receiver component. The constructor builds a ComponentName from
 * the context's package and the given AbstractPushReceiver subclass. Each dispatch passes that
 * component, with the action and payload, to TransmitDataUtils.
 */
package com.smart.android.fpush.dispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcelable;

import com.smart.android.fpush.core.receiver.AbstractPushReceiver;
import com.smart.android.fpush.utils.TransmitDataUtils;

/**
 *
 * Android 8.0 前台调用
 */
public class Android26PushDispatcherImpl implements IPushDispatcher {

    private ComponentName componentName;

    public Android26PushDispatcherImpl(Context context,
                                       Class<? extends AbstractPushReceiver> targetClass) {

        this.componentName = new ComponentName(context, targetClass);
    }

    @Override
    public void dispatch(Context context, String action, Parcelable parcelable) {
        TransmitDataUtils.transmit(context, action, componentName, parcelable);
    }
}
