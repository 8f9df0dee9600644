package com.smart.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = Logger.class.getName();

    /**
     * Off by default. Every call is dropped until setEnabled(true).
     */
    private static boolean enabled = false;

    /**
     * Builds a message for logging
     *
     * @return a message used in log
     */
    protected static String buildMessage(String message) {
        // Frame 2 skips buildMessage and the public logging method, so the location is the caller
        // of debug/error/info/logThrowable. A direct call to buildMessage reports one frame
        // higher.
        final StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")" + message;
    }

    /**
     * Sends a debug level message to the log
     *
     * @param message message
     */
    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, buildMessage(message));
        }
    }

    /**
     * Sends a error level message to the log
     *
     * @param message message
     */
    public static void e(String message) {
        if (enabled) {
            Log.e(TAG, buildMessage(message));
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, buildMessage(message));
        }
    }

    /**
     * Sends a error level trowable to the log
     *
     * @param t trowable
     */
    public static void logThrowable(Throwable t) {
        if (enabled) {
            Log.e(TAG, buildMessage(""), t);
        }
    }

    /**
     * Sends a info level message to the log
     *
     * @param message message
     */
    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, buildMessage(message));
        }
    }

    /**
     * Sets if logging is enabled
     *
     * @param enabled enable logging
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, buildMessage(message));
        }
    }

    public static void logE(String tag, String message) {
        if (enabled) {
            Log.e(tag, buildMessage(message));
        }
    }
}
