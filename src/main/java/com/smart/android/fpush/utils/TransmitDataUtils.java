/*
 * Wraps a Parcelable in a broadcast intent and sends it.
 */
package com.smart.android.fpush.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.smart.android.fpush.core.receiver.IPushReceiver;

public final class TransmitDataUtils {

    /**
     * 以广播把数据发给接收器；component 为空时只按 action 投递（限本应用）
     */
    public static void transmit(Context context, String action, ComponentName component, Parcelable data) {
        Intent intent = new Intent(action);
        if (component != null) {
            intent.setComponent(component);
        } else {
            intent.setPackage(context.getPackageName());
        }
        // The data always travels under the PUSH_TOKEN key, whatever it holds, so receivers read
        // it from there.
        intent.putExtra(IPushReceiver.PUSH_TOKEN, data);
        context.sendBroadcast(intent);
    }
}
