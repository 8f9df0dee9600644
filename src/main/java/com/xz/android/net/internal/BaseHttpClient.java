/*
 * Wraps one OkHttpClient configured from a Builder and turns relative paths plus RequestParams
 * into POST calls. Every request method funnels into doRequest, which builds the headers and body,
 * resolves the full URL, gets a handler from the subclass and calls its begin. It then runs the
 * call either synchronously, returning the Response, or asynchronously with the handler as the
 * OkHttp callback. Subclasses supply the common headers and the handler type. Requests are tagged
 * with their Context, which is what cancelByTag matches.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.smart.android.host.HostSdk;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.net.TypeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求类
 */
public abstract class BaseHttpClient {

    private static final String TAG = "tag-net";
    /**
     * Read once when the class loads; the request helpers pass it as the moduleDomain segment
     * between host and path.
     */
    private static final String defaultHost = HostSdk.INSTANCE.getHost("platform");

    private boolean logEnabled = false;
    private boolean allowProxy = false;
    private OkHttpClient okHttpClient;
    private Builder config;

    private String baseUrl;

    public BaseHttpClient(boolean enabled) {
    }

    /**
     * Skips any entry whose key or value is null or empty; a null map gives empty headers.
     */
    private Headers buildHeaders() {
        Map<String, String> headerParams = getHeaders();

        Headers.Builder headersBuilder = new Headers.Builder();

        if (null != headerParams) {
            Iterator<String> iterator = headerParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headerParams.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headersBuilder.add(key, value);    // 避免出现null异常
                }
            }
        }

        return headersBuilder.build();
    }

    /**
     * 需要由子类重写的方法。
     */
    protected abstract Map<String, String> getHeaders();

    /**
     * 需要由子类实现的方法
     */
    protected abstract ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params,
                                                            boolean debug, boolean enabled, Object tag, IParser parser, Gson gson, INetCallBack netCallBack);

    /**
     * 取消全部的网络请求
     */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * 取消指定 tag 的网络请求
     *
     * @param tag
     */
    public void cancelByTag(Object tag) {
        // A null tag returns at once without cancelling anything.
        if (null == tag) {
            return;
        }

        // Matches by equals against the request tag, which doRequest sets to the Context, in both
        // the running and queued lists; the handlers of those calls then see isCanceled and drop
        // the result.
        for (Call call:okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call:okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Must run before any request or cancel call, since those use okHttpClient. The client is
     * built now, so later Builder changes take effect only on another applyBuilder.
     */
    public void applyBuilder(Builder builder) {
        config = builder;
        okHttpClient = builder.build();
        baseUrl = builder.baseUrl;
        logEnabled = builder.logEnabled;
        allowProxy = builder.allowProxy;
    }

    /**
     * The Builder last applied; Retrofit clients are built from it.
     */
    public Builder getConfig() {
        return config;
    }

    public static class Builder {
        String baseUrl;
        boolean logEnabled;
        boolean allowProxy;
        boolean sslEnabled;
        InputStream certStream;
        InputStream keyStream;
        String keyPassword;
        List<Interceptor> interceptors;
        List<Interceptor> networkInterceptors;

        /**
         * Starts from the HostSdk base URL with empty interceptor lists.
         */
        public Builder() {
            HostSdk netConfig = HostSdk.INSTANCE;
            baseUrl = netConfig.getBaseUrl();

            // 结果未使用，仅触发 platform 域名的读取
            netConfig.getHost("platform");

            interceptors = new ArrayList<>();
            networkInterceptors = new ArrayList<>();
        }

        public Builder setBaseUrl(String base) {
            if(!TextUtils.isEmpty(base)){
                if(base.startsWith("http://")||base.startsWith("https://")){
                    this.baseUrl = base;
                }
            }
            return this;
        }

        public Builder setAllowProxy(boolean allow) {
            this.allowProxy = allow;
            return this;
        }

        public Builder ignoreHost(String domain) {
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public OkHttpClient build() {
            return getOkHttpBuilder().build();
        }

        /**
         * NO_PROXY while proxying is not allowed, else null (the system selector).
         */
        public Proxy getProxy() {
            return allowProxy ? null : Proxy.NO_PROXY;
        }

        /**
         * Returns a fresh builder on each call with 20 s read, write and connect timeouts, a 6 s
         * ping interval and the proxy from getProxy. Application interceptors, then network
         * interceptors, are added in list order, and SSL setup from the cert and key streams runs
         * only when sslEnabled is set.
         */
        public OkHttpClient.Builder getOkHttpBuilder() {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            clientBuilder.readTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.connectTimeout(20000, TimeUnit.MILLISECONDS);
            clientBuilder.pingInterval(6000, TimeUnit.MILLISECONDS);

            clientBuilder.proxy(getProxy());

            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }

            for (Interceptor interceptor : networkInterceptors) {
                clientBuilder.addNetworkInterceptor(interceptor);
            }

            if (sslEnabled) {
                SSLManagerUtils.configureSsl(clientBuilder, certStream, keyStream, keyPassword);
            }

            return clientBuilder;
        }
    }

    // ------------------------------------- 网络请求方式前缀 -----------------------

    /**
     * 以http请求方式，触发请求
     *
     * @param context 请求标签，通常为请求上下文。
     * @param params  请求的整体参数
     * @param parser  请求响应数据的解析类
     */
    public final Response request(final Context context, boolean debug, String url, RequestParams params, IParser parser) {
        // Synchronous: returns the Response, or null once a failure has gone to the handler. It
        // uses no callback and no host name, so the base URL is the prefix.
        return doRequest(context, debug, defaultHost, "", url, params, parser, null, false);
    }


    protected final Response doRequest(final Context context, boolean debug, String moduleDomain, String hostName, String url,
                                 RequestParams params, IParser parser, INetCallBack netCallBack, boolean async) {
        // Rejects null params and a non-empty path without a leading slash; an empty path is
        // allowed and ends the URL at the module segment.
        if (params == null) {
            throw new RuntimeException("Http params must be not null!");
        }

        if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
            throw new RuntimeException("relativeUrl must be start with /!");
        }

        Headers header = buildHeaders();
        FormBody formBody = params.formBody();    //表单提交的数据

        RequestBody requestBody;

        // With a multipart builder, the form fields become one part of a multipart body; otherwise
        // the form body is posted as is.
        MultipartBody.Builder multipartBuilder = params.getMultipartBuilder();
        if (multipartBuilder != null) {
            multipartBuilder.addPart(formBody);
            requestBody = multipartBuilder.build();
        } else {
            requestBody = formBody;
        }

        // Falls back to the HostSdk base URL when applyBuilder left it empty, and stores it for
        // later requests.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HostSdk.INSTANCE.getBaseUrl();
        }

        String fullUrl;

        // Example: with no host name, base URL B, moduleDomain "/m" and path "/list", fullUrl is B
        // followed by "/m/list". With a host name, the HostSdk host for that name replaces B, and
        // an unconfigured name throws.
        if (TextUtils.isEmpty(hostName)) {
            fullUrl = baseUrl + moduleDomain + url;
        } else {
            String host = HostSdk.INSTANCE.getHost(hostName);

            if (TextUtils.isEmpty(host)) {
                throw new NullPointerException("请在./app/assets/hosts.json中配置[" + hostName + "]的域名");
            }

            fullUrl = host + moduleDomain + url;
        }

        if (TextUtils.isEmpty(fullUrl)) {
            throw new RuntimeException("请求url不能为空");
        }

        if (logEnabled) {
            Log.i(TAG, String.format("Http original url-> %s", fullUrl));

            Log.i(TAG, "Http headers from local to server->\n" + header.toString());

            // Joins the form fields as name=value pairs with '&', then drops the trailing '&',
            // giving for example a=1&b=2.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < formBody.size(); i++) {
                sb.append(formBody.name(i))
                        .append("=")
                        .append(formBody.value(i))
                        .append("&");
            }
            if (sb.length() > 0) {
                sb.replace(sb.length() - 1, sb.length(), "");
            }

            Log.i(TAG, String.format("Http params -> %s", sb.toString()));
        }

        // The Context doubles as the handler's tag and, below, as the request tag that cancelByTag
        // matches.
        ResponseHandleInterface responseHandler = createResponseHandler(context, this, url, params, logEnabled, debug, context, parser,
                NetUtils.getGson(), netCallBack);

        // begin runs before the proxy check, so a refused request still goes through the handler's
        // failure path.
        responseHandler.begin();

        Call call = okHttpClient.newCall(new Request.Builder()
                .url(fullUrl)
                .headers(header)
                .post(requestBody)
                .tag(context)
                .build());

        // 异步执行则回调返回，同步执行则直接返回相应
        if (!allowProxy && NetUtils.isUsingProxy()) {
            // The call is never executed here: the handler gets a synthetic IOException and null
            // is returned, for async requests too.
            Log.i(TAG, "http proxy allow=" + allowProxy);
            IOException e = new IOException("访问异常，使用了代理");
            responseHandler.onFailure(call, e);
            return null;
        }

        // The synchronous path hands the Response straight to the caller and never calls the
        // handler's onResponse; only an IOException reaches the handler. Async requests return
        // null at once and report through the handler.
        if (!async) {
            try {
                return call.execute();
            } catch (IOException e) {
                e.printStackTrace();
                responseHandler.onFailure(call, e);
            }
        } else {
            call.enqueue(responseHandler);
        }

        return null;
    }

    public final <T extends StdResponse<?>> void requestStd(final Context context, String moduleDomain, String hostName, String relativeUrl,
                                                            RequestParams params, final INetStdCallback<T> callback, Type rawType, Type... arguments) {
        // Builds the full generic type, for example StdResponse with cls as its argument, so Gson
        // restores the data element type instead of leaving maps.
        final ParameterizedType parameterizedType = TypeUtil.parameterize(rawType, arguments);

        // Declared as IParser<T> inside this generic method, which is what
        // AsyncHttpResponseHandler's type check recognises through the type variable named T.
        IParser<T> parser = new IParser<T>() {
            @Override
            public T parse(Gson gson, int code, Headers headers, String response) {

                return gson.fromJson(response, parameterizedType);
            }
        };

        // Always asynchronous, with the debug flag fixed to false.
        doRequest(context, false, moduleDomain, hostName, relativeUrl, params, parser, callback, true);
    }

    /**
     * 自定义parser请求和回调,强制异步执行
     *
     * @param context 请求标签，通常为请求上下文。
     * @param url     请求url : 直接拼接做为url的路径
     * @param params  请求的整体参数
     * @param parser  请求数据解析，通过解析为对应的数据
     */
    public final void requestCustom(final Context context, boolean debug, String url, RequestParams params,
                                    IParser parser, INetCallBack netCallBack) {
        doRequest(context, debug, defaultHost, "", url, params, parser, netCallBack, true);
    }

    public final void requestWithPath(final Context context, boolean debug, String hostName, String url, RequestParams params, IParser parser,
                                      INetCallBack netCallBack) {
        // Unlike requestCustom, the host name selects a configured host instead of the base URL.
        doRequest(context, debug, defaultHost, hostName, url, params, parser, netCallBack, true);
    }

    public final <T extends StdResponse<?>> void getStdResponse(final Context context, String url, RequestParams params, Class<?> cls, final INetStdCallback<T> callback) {
        // An empty host name means the base URL is the prefix.
        getStdResponseWithPath(context, "", url, params, cls, callback);
    }

    /**
     * 响应内的data为某个类的对象，这个不是集合。这种只适合单个对象json型的请求
     * 强制异步执行
     */
    public final <T extends StdResponse<?>> void getStdResponseWithPath(final Context context, String relativeHost, String relativeUrl,
                                                                        RequestParams params, Class<?> cls, final INetStdCallback<T> callback) {
        requestStd(context, defaultHost, relativeHost, relativeUrl, params, callback, StdResponse.class, cls);
    }

    public final <T extends StdListResponse<?>> void getStdListResponse(final Context context, String relativeUrl, RequestParams params, final INetStdCallback<T> callback, Class<?> genericCls) {
        getStdListResponseWithPath(context, "", relativeUrl, params, callback, genericCls);
    }

    /**
     * 响应内的data为某个类的对象集合。这种只适合数组json型的请求。
     * 强制异步执行
     */
    public final <T extends StdListResponse<?>> void getStdListResponseWithPath(final Context context, String relativeHost, String relativeUrl,
                                                                                RequestParams params, final INetStdCallback<T> callback, Class<?> genericCls) {
        requestStd(context, defaultHost, relativeHost, relativeUrl, params, callback, StdListResponse.class, genericCls);
    }
}
