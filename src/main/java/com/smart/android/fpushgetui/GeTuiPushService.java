/*
 * Receives the Getui SDK's callbacks as the intent service that GeTuiInitializer registers. Only
 * the client-id callback acts: it logs the id and hands it to _FlashPush as a push token. The
 * callbacks for the service pid, message data, online state, command results and notification
 * arrival or click return without doing anything.
 */
package com.smart.android.fpushgetui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;

public class GeTuiPushService extends GTIntentService {

    private FlashPushLogger logger;

    public GeTuiPushService() {
        super();
        logger = FlashPushLogger.getLogger(GeTuiPushService.class.getName());
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        logger.log("getui push clientid", "=", clientid);
        // The PushToken pairs the provider name "getui" with the id, so whatever receives the
        // token can tell which SDK produced it.
        _FlashPush.getInstance().notifyPushToken(context, new PushToken("getui", clientid));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
