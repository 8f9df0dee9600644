// Stand-in for Tencent IM SDK (com.tencent.imsdk): offline push notifications (none come on this device).
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
