/*
 * Static helpers for the push setup. One tells whether the current process is the app's main
 * process. The other reads application meta-data values as text.
 */
package com.smart.android.fpush.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

public final class FlashPushUtils {

    /**
     * 只在主进程初始化推送
     */
    public static boolean shouldInit(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without process information, the process is treated as the main one and initialisation
        // is allowed.
        if (am == null || am.getRunningAppProcesses() == null) return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Only the process named exactly like the package counts as the main one. A
                // process named like "package:push" returns false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // If its own pid is missing from the list, the process is again treated as the main one.
        return true;
    }

    /**
     * 读取 application 的 meta-data，没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A meta-data value keeps the type the manifest gave it, such as a number.
            // String.valueOf turns it into text, so a numeric 123 comes back as "123".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
