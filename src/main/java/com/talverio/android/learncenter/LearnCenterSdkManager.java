package com.talverio.android.learncenter;

import android.app.Application;

import com.android.smart.qndroid.QNRTCManager;

public class LearnCenterSdkManager {

    /**
     * Delegates straight to QNRTCManager.init with the https flag.
     */
    public static void init(Application application, boolean isHttps) {
        QNRTCManager.init(application, isHttps);
    }
}
