// Stand-in for the OPPO push SDK (com.coloros.mcssdk): the SDK entry. Push works only through OPPO's push service app
// (com.coloros.mcs); isSupportPush tells whether the device has it. The stand-in cannot talk to that
// service, so register answers SERVICE_UNAVAILABLE (on the main thread), as on a device without it.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {
    public static final int SERVICE_UNAVAILABLE = -2;
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coloros.mcs", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(SERVICE_UNAVAILABLE, null));
    }
}
