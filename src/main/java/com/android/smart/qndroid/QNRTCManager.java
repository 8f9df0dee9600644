/*
 * Sets up the Qiniu RTC environment in a fixed order: INFO log level first, then init with the
 * given context, then file logging as the flag says.
 */
package com.android.smart.qndroid;

import android.content.Context;

import com.qiniu.droid.rtc.QNLogLevel;
import com.qiniu.droid.rtc.QNRTCEnv;

public class QNRTCManager {

    public static void initRtcEnv(Context context, boolean logFileEnabled) {
        QNRTCEnv.setLogLevel(QNLogLevel.INFO);
        QNRTCEnv.init(context);
        QNRTCEnv.setLogFileEnabled(logFileEnabled);
    }
}
