// Stand-in for WMRouter's com.sankuai.waimai.router.core.Debugger: log switch and debug switch
// (in debug mode a failing handler throws instead of reporting an error code).
package com.sankuai.waimai.router.core;

import android.util.Log;

public class Debugger {
    private static boolean enableLog;
    private static boolean enableDebug;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    static void i(String msg) {
        if (enableLog) Log.i("WMRouter", msg);
    }

    static void e(Throwable t) {
        if (enableLog) Log.e("WMRouter", "handler failed", t);
    }
}
