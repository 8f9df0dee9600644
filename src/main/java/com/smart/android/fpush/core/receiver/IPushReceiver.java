/*
 * Callback contract for receiving a push token, plus the intent extra keys for token and push
 * data.
 */
package com.smart.android.fpush.core.receiver;

import android.content.Context;

import androidx.annotation.Keep;

import com.smart.android.fpush.bean.PushToken;

@Keep
public interface IPushReceiver {

    String PUSH_TOKEN = "com.smart.fpush.push_token";

    String PUSH_DATA = "com.smart.fpush.push_data";

    void onReceivePushToken(Context context, PushToken pushToken);

}
