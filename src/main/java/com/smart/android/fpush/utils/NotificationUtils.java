/*
 * Registers a notification channel at default importance, and only on systems that support
 * channels.
 */
package com.smart.android.fpush.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationUtils {

    /**
     * Android 8.0 起通知需要渠道
     */
    public static void createChannel(Context context, String channelId, String channelName) {
        // NotificationChannel exists only from API 26. Calling again with an existing channel id
        // updates the channel's name, but its importance stays as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
