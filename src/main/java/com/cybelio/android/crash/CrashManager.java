/*
 * Installs crash capture. Device info is loaded first, then the current default handler is wrapped
 * in an ExceptionHandler, unless it already is one.
 */
package com.cybelio.android.crash;

import android.content.Context;

public final class CrashManager {
    /**
     * 注册异常捕获处理
     *
     * @param context
     */
    public static void install(Context context) {
        //加载设备信息
        CrashManagerConstants.loadDeviceInfo(context);
        /* 获取默认的系统异常处理Handler */
        Thread.UncaughtExceptionHandler mExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        //已是ExceptionHandler，说明已经注册过异常处理
        if (!(mExceptionHandler instanceof ExceptionHandler)) {
            // The previous handler is kept so that it still runs after the crash log is written.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(context, mExceptionHandler));
        }
    }
}
