/*
 * Receiver class that apps extend and pass to enablePush. Its token override only calls the
 * AbstractPushReceiver behavior and adds nothing.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.core.receiver.AbstractPushReceiver;

public class FPushReceiver extends AbstractPushReceiver {

    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        super.onReceivePushToken(context, pushToken);
    }

}
