/*
 * Background service that copies the app's logcat output into a file on external storage. Each
 * start command first prepares log.txt in the app's external logcat directory. Then, if a path was
 * obtained and no process has been launched yet, it starts a logcat process on a new thread so the
 * blocking exec stays off the main thread. The process handle and the destroyed flag are shared
 * between that thread and onDestroy under the service's own lock, so a process that appears after
 * destruction is killed at once. Binding is not supported.
 */
package com.cybelio.android.vendor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class LogServer extends Service {
    /**
     * 日志文件位置
     */
    private String logFilePath;

    private Process logcatProcess;

    /**
     * Set on the first launch and never reset, so repeated start commands do not spawn more logcat
     * processes.
     */
    private boolean logcatStarted;

    private boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            destroyed = true;
            if (logcatProcess != null) {
                logcatProcess.destroy();
                logcatProcess = null;
            }
        }
        super.onDestroy();
    }


    /**
     * Without mounted external storage the service stops itself. Other failures leave logFilePath
     * as it was, so onStartCommand skips logging when no path was ever set.
     */
    private void initLogFile() {
        if (!FileUtils.isMediaMounted()) {
            //外部存储不可用,不使用日志同步服务
            stopSelf();
            return;
        }

        File logDir = getExternalFilesDir("logcat");
        if (logDir == null) {
            //无法在外部存储下获取路径
            return;
        }

        if (!(!logDir.exists() && FileUtils.ensureDirectory(logDir.getAbsolutePath()))) {
            File logFile = FileUtils.createFile(logDir.getAbsolutePath(), "log.txt");
            if (logFile == null) {
                //创建文件失败
                return;
            }
            logFilePath = logFile.getAbsolutePath();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //创建日志文件
        initLogFile();
        //如果日志文件路径不为空，则启动日志记录
        if (!TextUtils.isEmpty(logFilePath) && !logcatStarted) {
            logcatStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.info("执行日志记录命令,位置=" + logFilePath);
                        // The -f option names the output file, and -v time selects the timestamped
                        // line format.
                        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-f", logFilePath, "-v", "time", "tag:I *:S"});
                        synchronized (LogServer.this) {
                            if (destroyed) {
                                process.destroy();
                            } else {
                                logcatProcess = process;
                            }
                        }
                        Logger.info("日志记录命令执行完成");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // Only the first start command with a valid path launches the logcat process, which is
        // destroyed when the service is destroyed.
        return super.onStartCommand(intent, flags, startId);
    }
}
