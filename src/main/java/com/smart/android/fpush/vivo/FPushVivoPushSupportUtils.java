package com.smart.android.fpush.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

public class FPushVivoPushSupportUtils {

    /**
     * Needs the app id in manifest metadata, a funtouch ROM and the vendor's push SDK in the app.
     */
    public static boolean isSupported(Context context) {
        if (TextUtils.isEmpty(FlashPushUtils.getMetaData(context, "fpush.vivo.appId"))
                || !"funtouch".equals(RomUtils.getInstance().getRomName())) {
            return false;
        }
        try {
            Class.forName("com.vivo.push.PushClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
