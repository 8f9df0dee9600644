/*
 * Registers with Xiaomi push through reflection. It calls MiPushClient.registerPush with the
 * context and with the app id and app key read from manifest meta-data.
 */
package com.smart.android.fpush.xiaomi;

import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.utils.FlashPushUtils;

/**
 * 小米推送：SDK 由 FPushXiaoMiSupportUtils 确认存在后才会被选中，经反射注册
 */
public class FPushXiaoMiInitializer extends Initializer {

    @Override
    public void connect() {
        try {
            // registerPush is invoked with a null target because it is static. A key missing from
            // meta-data is passed on as null.
            Class.forName("com.xiaomi.mipush.sdk.MiPushClient")
                    .getMethod("registerPush", android.content.Context.class, String.class, String.class)
                    .invoke(null, context, FlashPushUtils.getMetaData(context, "fpush.xiaomi.appId"),
                            FlashPushUtils.getMetaData(context, "fpush.xiaomi.appKey"));
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
