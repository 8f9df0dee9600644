package com.smart.android.net;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Shared Gson, the body used when a request brings none, and the proxy check of the clients.
 */
public final class NetUtils {
    private static final Gson gson = new Gson();

    private NetUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGsonInstance() {
        return gson;
    }

    /**
     * The envelope of a failed call: status fail, the generic network error message.
     */
    public static String getDefaultResponse() {
        return "{\"status\":\"fail\",\"code\":-1,\"message\":\"网络错误，请稍后重试\"}";
    }

    /**
     * What ProxyInterceptor answers in place of the network while a system proxy is set.
     */
    public static StdResponse<Void> getProxyResponse() {
        return gson.fromJson("{\"status\":\"fail\",\"code\":-1,\"message\":\"访问异常，使用了代理\"}", StdResponse.class);
    }

    /**
     * True while the device routes HTTP through a proxy (system properties http.proxyHost/Port).
     */
    public static boolean isUsingProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                && !TextUtils.isEmpty(System.getProperty("http.proxyPort"));
    }

    public static boolean isProxyEnabled() {
        return isUsingProxy();
    }
}
