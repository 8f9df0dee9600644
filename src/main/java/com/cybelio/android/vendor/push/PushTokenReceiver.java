/*
 * Passes each newly received push token to PushTransactionService for upload, after the base
 * receiver has handled it first.
 */
package com.cybelio.android.vendor.push;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushReceiver;

public class PushTokenReceiver extends FPushReceiver {
    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        super.onReceivePushToken(context, pushToken);
        //拿到token，上传到服务器，需要使用intentService
        PushTransactionService.startUpload(context, pushToken);
    }
}
