// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): the library's log, silent unless RecordManager.init turned it on.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {
    public static boolean IsDebug = false;

    public static void i(String tag, String format, Object... args) {
        if (IsDebug) Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        if (IsDebug) Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
