/*
 * Starts the Getui push SDK with GeTuiService when a context arrives, and on connect registers
 * GeTuiPushService for its callbacks. connect passes the inherited context field, so setContext
 * should run before it.
 */
package com.smart.android.fpushgetui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.smart.android.fpush.store.Initializer;

public class GeTuiInitializer extends Initializer {

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        PushManager.getInstance().initialize(context, GeTuiService.class);
    }

    @Override
    public void connect() {
        PushManager.getInstance().registerPushIntentService(context, GeTuiPushService.class);
    }
}
