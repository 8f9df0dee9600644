/*
 * Holds package and device details in package-visible static fields, which ExceptionHandler writes
 * into each crash log. loadDeviceInfo must run before a crash, or these fields print as null.
 */
package com.cybelio.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 *  常量信息
 */
public class CrashManagerConstants {
    static String packageName;
    static String versionInfo;
    static String osVersion;
    static String deviceModel;
    static String manufacturer;

    /**
     * 加载设备信息
     *
     * @param context
     */
    public static void loadDeviceInfo(final Context context) {
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;

        final PackageManager pm = context.getPackageManager();
        // If the package lookup fails, versionInfo and packageName keep their previous values
        // (null on first load), while the Build fields above are still set.
        try {
            final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionInfo = "versionCode=" + pi.versionCode + ",versionName=" + pi.versionName;
            packageName = pi.packageName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
