/*
 * Starts vivo push through reflection, so this code compiles without the vendor SDK. It gets
 * PushClient.getInstance(context) and then calls initialize on that instance.
 */
package com.smart.android.fpush.vivo;

import com.smart.android.fpush.store.Initializer;

/**
 * vivo 推送：SDK 由 FPushVivoPushSupportUtils 确认存在后才会被选中，经反射打开推送
 */
public class FPushVivoInitializer extends Initializer {

    @Override
    public void connect() {
        try {
            Class<?> client = Class.forName("com.vivo.push.PushClient");
            Object instance = client.getMethod("getInstance", android.content.Context.class).invoke(null, context);
            // Any reflective failure ends up here, including an exception thrown inside the SDK
            // call. connect then returns without reporting it.
            client.getMethod("initialize").invoke(instance);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
