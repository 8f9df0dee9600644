/*
 * Passes each log call's level, tag and content unchanged to IMLog.log.
 */
package com.smart.android.socketlib.tim;

/**
 * 将日志转发给 IMLog
 * */
public final class IMLogBridge {
    public static void logError(int level, String tag, String content) {
        IMLog.log(level, tag, content);
    }
}
