package com.talverio.android.learncenter;

import android.app.Application;

import com.android.smart.qndroid.QNRTCManager;

public class LearnCenterSdkManager {

    /**
     * Delegates straight to QNRTCManager.initRtcEnv; the flag also switches on RTC file logging.
     */
    public static void init(Application application, boolean isHttps) {
        QNRTCManager.initRtcEnv(application, isHttps);
    }
}
