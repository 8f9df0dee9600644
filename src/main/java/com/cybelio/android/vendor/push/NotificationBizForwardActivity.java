/*
 * Receives a tapped push notification and forwards its payload. If ActivityStackManager tracks any
 * live activity, the payload goes straight to RouterHelper. Otherwise the app is started from the
 * splash screen with the payload in a bundle under the key str. The activity finishes itself in
 * every case, including when the notification is null.
 */
package com.cybelio.android.vendor.push;

import android.content.Intent;
import android.os.Bundle;

import com.smart.android.fpush.kit.Notification;
import com.smart.android.fpush.kit.NotificationForwardActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.talverio.android.login.LoginAction;
import com.talverio.android.task.ui.RouterHelper;

public final class NotificationBizForwardActivity extends NotificationForwardActivity {
    @Override
    protected void handleNotification(Intent intent, Notification notification) {
        Logger.error("接收到推动，启动转发activity");
        if (notification != null) {
            Logger.error(notification.toString());
            if (ActivityStackManager.getInstance().getStackSize() > 0) {
                RouterHelper.open(this, notification.getPayload());
            } else {
                //启动splash activity
                Bundle bundle = new Bundle();
                bundle.putString("str", notification.getPayload());
                LoginAction.startSplash(this, bundle);
            }
        }
        finish();
    }
}
