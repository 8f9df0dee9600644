/*
 * Reads ConnectivityManager's active network. getNetworkType returns its type constant, and
 * isNetworkAvailable reports whether it is both available and connected. Both treat a missing
 * service or no active network as no network.
 */
package com.smart.android.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public final class NetworkUtils {
    /**
     * 获取当前的网络连接类型
     *
     * @param context 上下文
     * @return 网络连接类型
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Callers get the same -1 whether the service is absent or no network is active.
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return true/false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

}
