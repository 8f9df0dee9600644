// Stand-in for Tencent IM SDK (com.tencent.imsdk): an offline push notification.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
}
