/*
 * Turns a response body string into T. AsyncHttpResponseHandler passes in Gson, the status code
 * and headers, which are -1 and null on the failure path.
 */
package com.xz.android.net.internal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xz.android.net.ResponseData;

import okhttp3.Headers;

/**
 * A simple parser for prepared response data.
 */
public abstract class IParser<T> {

    //此用于仅获取 业务层 ResponseData
    public static final IParser<ResponseData> responseParser = new IParser<ResponseData>() {
        @Override
        public ResponseData parse(Gson gson, int statusCode, Headers headers, String valueString) {
            // 解析失败时返回默认的 ResponseData
            ResponseData response;
            // Malformed JSON yields a default ResponseData instead of an exception, while a body
            // of JSON null yields null.
            try {
                response = gson.fromJson(valueString, ResponseData.class);
            } catch (JsonSyntaxException e) {
                response = new ResponseData();
            }

            return response;
        }
    };

    abstract public T parse(Gson gson, int statusCode, Headers headers, String valueString);
}
