/*
 * Short-circuits requests with a canned reply when a proxy is configured and proxying is enabled;
 * otherwise the request goes on unchanged.
 */
package com.talverio.android.user.net.retrofit;

import com.smart.android.net.NetUtils;
import com.talverio.android.user.net.XZNetClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProxyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both checks must hold; when they do, the network is never contacted and interceptors
        // after this one, such as validation, do not run for the call.
        if (XZNetClient.getInstance().getConfig().getProxy() != null&&NetUtils.isProxyEnabled()) {
            // The fake reply is always 200 OK over HTTP/1.1, with NetUtils' proxy response
            // serialized to JSON as the body under a wildcard media type.
            Response.Builder response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK");
            MediaType mediaType = MediaType.parse("*/*");
            response.body(ResponseBody.create(mediaType, NetUtils.getGson()
                    .toJson(NetUtils.getProxyResponse())));
            return response.build();
        }
        return chain.proceed(request);
    }
}
