/*
 * Treats Huawei push as usable only when the Huawei app id meta-data is non-empty and RomUtils
 * reports the ROM name "emui".
 */
package com.smart.android.fpush.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

public class FPushHuaWeiSupportUtils {

    public static boolean isSupported(Context context) {
        return !TextUtils.isEmpty(FlashPushUtils.getMetaData(context, "com.huawei.hms.client.appid"))
                && "emui".equals(RomUtils.getInstance().getRomName());
    }
}
