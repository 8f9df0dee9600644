/*
 * Dispatches by handing the action and payload to TransmitDataUtils with a null component, so no
 * target receiver is named.
 */
package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.os.Parcelable;

import com.smart.android.fpush.utils.TransmitDataUtils;

public class DefaultPushDispatcherImpl implements IPushDispatcher {

    @Override
    public void dispatch(Context context, String action, Parcelable parcelable) {
        TransmitDataUtils.transmit(context, action, null, parcelable);
    }
}
