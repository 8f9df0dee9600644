/*
 * Public entry point. enablePush picks a push platform for the device and starts it, sending
 * received data to the app's FPushReceiver subclass. setLogEnabled sets the FlashPushLogger level.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.dispatcher.Android26PushDispatcherImpl;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.NotificationUtils;

public final class FPushManager {

    /**
     * 是否开启日志
     */
    public static void setLogEnabled(boolean enabled) {
        FlashPushLogger.setLogLevel(enabled ? 0 : 3);
    }

    /**
     * 启用信息推送
     */
    public static void enablePush(Context context,
                                  Class<? extends FPushReceiver> targetClass) {
        // Returns without creating the channel or touching the push singleton when shouldInit
        // refuses.
        if (!FlashPushUtils.shouldInit(context)) return;

        NotificationUtils.createChannel(context, "日常消息", "日常消息");

        _FlashPush push = _FlashPush.getInstance();

        // The dispatcher is set before setup and connect, so it is already in place when the
        // chosen platform starts.
        push.setDispatcher(new Android26PushDispatcherImpl(context, targetClass));

        push.setup(context, new One2OnePushSupport());

        push.connect();

    }
}
