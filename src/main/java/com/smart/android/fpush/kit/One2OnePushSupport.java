/*
 * Chooses the push platform for the device by asking each vendor's support check in a fixed order:
 * Huawei, Xiaomi, OPPO, then vivo. It returns a new initializer for the first vendor that reports
 * support. Order matters when more than one check could pass, since the earlier vendor wins.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush.huawei.FPushHuaWeiInitializer;
import com.smart.android.fpush.huawei.FPushHuaWeiSupportUtils;
import com.smart.android.fpush.oppo.FPushOppoInitializer;
import com.smart.android.fpush.oppo.FPushOppoSupportUtils;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.vivo.FPushVivoInitializer;
import com.smart.android.fpush.vivo.FPushVivoPushSupportUtils;
import com.smart.android.fpush.xiaomi.FPushXiaoMiInitializer;
import com.smart.android.fpush.xiaomi.FPushXiaoMiSupportUtils;
import com.smart.android.fpushgetui.GeTuiInitializer;

final class One2OnePushSupport implements PushSupport {

    @Override
    public Initializer createInitializer(Context context) {

        if(FPushHuaWeiSupportUtils.isSupported(context)){
            return new FPushHuaWeiInitializer();
        }

        if(FPushXiaoMiSupportUtils.isSupported(context)){
            return new FPushXiaoMiInitializer();
        }

        if(FPushOppoSupportUtils.isSupported(context)){
            return new FPushOppoInitializer();
        }

        if(FPushVivoPushSupportUtils.isSupported(context)){
            return new FPushVivoInitializer();
        }

        // Used when no vendor check passes, so a non-null initializer is always returned.
        return new GeTuiInitializer();
    }
}
