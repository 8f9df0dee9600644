/*
 * Acts as the process-wide uncaught exception handler. On a crash it writes a plain-text report to
 * a time-named .stacktrace file in the crashLog folder under the external cache directory. The
 * report holds the CrashManagerConstants fields and the full stack trace. It then passes the
 * exception to the handler it wraps and ends the process. CrashManager creates it and supplies
 * that wrapped handler.
 */
package com.cybelio.android.crash;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 异常捕获处理
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /** 系统默认的UncaughtException处理类*/
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
        this.context = context;
    }

    /**
     * 异常日志路径
     *
     * @return
     */
    public String getCrashLogDir() {
        String crashLogDir = context.getExternalCacheDir() + File.separator + "crashLog";
        // An empty string means the directory could not be created, and uncaughtException then
        // skips writing.
        if (FileUtils.createDir(crashLogDir)) {
            return crashLogDir;
        }
        return "";
    }

    /*
     * 唯一的异常捕获或拦截的方法实现
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final Date currentTime = new Date();
        final StringWriter errors = new StringWriter();
        // The trace is rendered into memory before any file work starts.
        e.printStackTrace(new PrintWriter(errors));
        BufferedWriter bw = null;
        try {
            String logDir = getCrashLogDir();
            if (TextUtils.isEmpty(logDir)) {
                // This return still passes through finally, so the wrapped handler and process
                // exit run even when no log is written.
                return;
            }
            // The name is the crash time formatted down to seconds, with underscores, so it holds
            // no spaces or colons.
            final String filename = logDir + File.separator + DateTime.format(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + ".stacktrace";
            bw = new BufferedWriter(new FileWriter(filename));
            bw.write("Package: " + CrashManagerConstants.packageName + "\n");
            bw.write("Version: " + CrashManagerConstants.versionInfo + "\n");
            bw.write("Android: " + CrashManagerConstants.osVersion + "\n");
            bw.write("Manufacturer: " + CrashManagerConstants.manufacturer + "\n");
            bw.write("Model: " + CrashManagerConstants.deviceModel + "\n");
            // currentTime was taken on entry, before the file name's timestamp, so the two can
            // differ slightly.
            bw.write("Date: " + currentTime + "\n");
            bw.write("\n");
            bw.write(errors.toString());
            bw.flush();
            bw.close();
        } catch (final Exception ignored) {
        } finally {
            // Runs whether the write succeeded, threw or was skipped. Write errors are swallowed
            // so they can't replace the original crash.
            defaultHandler.uncaughtException(t, e);
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
