// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): process-wide set-up (log level, log file).
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {
    static QNLogLevel logLevel = QNLogLevel.INFO;
    static boolean logFileEnabled;

    public static void setLogLevel(QNLogLevel level) {
        logLevel = level;
    }

    public static void init(Context context) {
    }

    public static void setLogFileEnabled(boolean enabled) {
        logFileEnabled = enabled;
    }
}
