/*
 * Each logger holds only its tag. The level is one static value shared by every logger, so
 * setLogLevel changes them all at once.
 */
package com.smart.android.fpush.utils;

import android.util.Log;

/**
 * 推送日志：级别 0 输出，3 关闭
 */
public final class FlashPushLogger {

    private static int logLevel = 3;

    private final String tag;

    private FlashPushLogger(String tag) {
        this.tag = tag;
    }

    public static FlashPushLogger getLogger(String tag) {
        return new FlashPushLogger(tag);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * The parts are joined without separators, e.g. log("code=", 0) writes "code=0".
     */
    public void log(Object... parts) {
        // The level starts at 3, so nothing is written until it is lowered. Any level below 3,
        // such as 1 or 2, writes at debug level.
        if (logLevel >= 3) return;
        StringBuilder text = new StringBuilder();
        for (Object part : parts) text.append(part);
        Log.d(tag, text.toString());
    }
}
