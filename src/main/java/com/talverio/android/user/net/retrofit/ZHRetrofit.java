/*
 * Builds and caches Retrofit instances: one default on the SDK base URL and one per host key, each
 * with an OkHttp client carrying the header, proxy and validation interceptors. Instances are
 * created lazily under double-checked locking on the class and reused on every later call.
 */
package com.talverio.android.user.net.retrofit;

import android.text.TextUtils;

import com.smart.android.host.HostSdk;
import com.talverio.android.user.net.XZNetClient;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZHRetrofit {
    private static volatile Retrofit defaultRetrofit = null;
    private static volatile ConcurrentHashMap<String, Retrofit> retrofitsByHost = new ConcurrentHashMap<>();

    public static Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            synchronized (ZHRetrofit.class) {
                if (defaultRetrofit == null) {
                    // A null target makes createRetrofit use the SDK base URL instead of a named
                    // host.
                    defaultRetrofit = createRetrofit(null);
                }
            }
        }
        return defaultRetrofit;
    }

    public static Retrofit getRetrofit(String host) {
        Retrofit r = retrofitsByHost.get(host);

        if (r == null) {
            synchronized (ZHRetrofit.class) {
                // Re-reads under the lock so two threads asking for the same new host build only
                // one instance.
                r = retrofitsByHost.get(host);
                if (r == null) {
                    r = createRetrofit(host);
                    retrofitsByHost.put(host, r);
                }
            }
        }

        return r;
    }

    private static synchronized Retrofit createRetrofit(String target) {
        Retrofit.Builder builder = new Retrofit.Builder();
        String base;
        if (TextUtils.isEmpty(target)) {
            base = HostSdk.INSTANCE.getBaseUrl();
        } else {
            base = HostSdk.INSTANCE.getHost(target);
        }

        if (!base.endsWith("/")) base += "/";

        builder.baseUrl(base);

        // Order matters: headers are set first, the proxy check can answer before validation runs,
        // and validation sees the response coming back from the network.
        OkHttpClient.Builder client = XZNetClient.getInstance().getConfig().getOkHttpBuilder();
        client.addInterceptor(new HeaderInterceptor());
        client.addInterceptor(new ProxyInterceptor());
        client.addInterceptor(new ValidationInterceptor());
        builder.client(client.build());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
