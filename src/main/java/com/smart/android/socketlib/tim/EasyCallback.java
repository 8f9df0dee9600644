/*
 * A TIM callback base that logs errors through IMLog and leaves onSuccess to subclasses.
 */
package com.smart.android.socketlib.tim;

import com.tencent.imsdk.TIMCallBack;

public abstract class EasyCallback implements TIMCallBack {
    @Override
    public void onError(int code, String desc) {
        // Logs only when IMSdk is in debug mode, since IMLog filters on that flag.
        IMLog.logError("IMSdk", desc + ": " + code);
    }
}
