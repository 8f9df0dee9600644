// Stand-in for the Baidu map SDK's log helper (com.baidu.mapapi.common.Logger).
package com.baidu.mapapi.common;

import android.util.Log;

public class Logger {
    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
