/*
 * Returns the application's package name from a given Context, under two method names.
 */
package com.smart.android.utils;

import android.content.Context;

public class AppUtils {

    /**
     *应用程序被系统分配的包名
     *
     */
    public static String getAppPackageName(Context mContext) {
        return mContext.getPackageName();
    }

    public static String getPackageName(Context context) {
        return getAppPackageName(context);
    }
}
