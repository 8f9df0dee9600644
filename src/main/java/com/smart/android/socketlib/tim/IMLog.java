/*
 * Debug-gated logging for the IM code. Each level method writes to Android Log only when IMSdk
 * reports debug mode, and log maps a numeric level onto those methods. IMLogListener provides a
 * ready-made shared instance that routes the SDK's log callbacks into that mapping.
 */
package com.smart.android.socketlib.tim;

import android.util.Log;

import com.tencent.imsdk.TIMLogListener;

class IMLog {
    static void logVerbose(String tag, String msg) {
        // The flag is read on every call, so switching debug mode takes effect at once without
        // re-registering anything.
        if (IMSdk.getInstance().isDebug()) {
            Log.v(tag, msg);
        }
    }

    static void logDebug(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.d(tag, msg);
        }

    }

    static void logInfo(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.i(tag, msg);
        }

    }

    static void logWarn(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.w(tag, msg);
        }

    }

    static void logError(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Only the five levels VERBOSE through ERROR are mapped; any other value, such as Log.ASSERT,
     * is silently dropped.
     */
    static void log(int logLevel, String tag, String msg) {
        if (logLevel == Log.VERBOSE) {
            logVerbose(tag, msg);
        } else if (logLevel == Log.DEBUG) {
            logDebug(tag, msg);
        } else if (logLevel == Log.INFO) {
            logInfo(tag, msg);
        } else if (logLevel == Log.WARN) {
            logWarn(tag, msg);
        } else if (logLevel == Log.ERROR) {
            logError(tag, msg);
        }


    }

    public interface IMLogListener extends TIMLogListener {
        /**
         * Interface fields are implicitly public static final, so every user shares this one
         * listener instance.
         */
        IMLogListener listener = new IMLogListener() {

            @Override
            public void log(int level, String tag, String msg) {
                IMLog.log(level, tag, msg);
            }
        };
    }
}
