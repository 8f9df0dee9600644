/*
 * Copies every non-empty entry of the shared HttpHeader map onto each outgoing request, then
 * passes the rebuilt request down the OkHttp chain.
 */
package com.talverio.android.user.net.retrofit;

import android.text.TextUtils;

import com.talverio.android.user.net.HttpHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = HttpHeader.getHeaders();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String value = header.getValue();
            // Entries with a null or empty value are skipped, so no blank header is sent;
            // builder.header replaces any header of the same name already on the request.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.header(header.getKey(),value);
        }
        return chain.proceed(builder.build());
    }
}
