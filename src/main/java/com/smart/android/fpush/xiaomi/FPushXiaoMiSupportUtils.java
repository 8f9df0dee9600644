package com.smart.android.fpush.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

public class FPushXiaoMiSupportUtils {

    /**
     * Needs the app id in manifest metadata, a miui ROM and the vendor's push SDK in the app.
     */
    public static boolean isSupported(Context context) {
        if (TextUtils.isEmpty(FlashPushUtils.getMetaData(context, "fpush.xiaomi.appId"))
                || !"miui".equals(RomUtils.getInstance().getRomName())) {
            return false;
        }
        try {
            Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
