/*
 * Broadcast receiver for push token intents. It reads the PushToken extra stored under
 * IPushReceiver.PUSH_TOKEN and, by default, saves the token string through _FlashPush's store.
 * Subclasses can override onReceivePushToken to handle the token differently.
 */
package com.smart.android.fpush.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;

/**
 * 推送信息的具体接收器
 */
public class AbstractPushReceiver extends BroadcastReceiver
        implements IPushReceiver {

    private static final FlashPushLogger logger = FlashPushLogger
            .getLogger(AbstractPushReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Matches the action string that _FlashPush.notifyPushToken dispatches. Every other action
        // is ignored.
        if ("com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN".equals(intent.getAction())) {
            onReceivePushToken(context,
                    (PushToken) intent.getParcelableExtra(PUSH_TOKEN));
        }
    }

    /**
     * 接收推送Token消息
     */
    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        // Logs the token before the default saving step, which overriding subclasses replace
        // unless they call super.
        logger.log("receive push token=", pushToken);
        //默认存储
        _FlashPush.getInstance().saveToken(context, pushToken.getToken());
    }

}
