/*
 * Collects string form fields for a POST and, when a multipart builder is present, supplies it for
 * doRequest to wrap the form into. Each put drops null keys or values, overwrites an existing key
 * and returns this for chaining. The numeric overloads store their decimal text.
 */
package com.xz.android.net.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 请求参数的封装类。
 *
 **/
public class RequestParams implements Serializable {

    private MultipartBody.Builder mMultipartBuilder;
    private Map<String, String> formParams;

    public RequestParams() {
        // A HashMap, so the field order in the body is not the insertion order.
        formParams = new HashMap<>();
    }

    /**
     * 得到表单数据
     */
    public FormBody formBody() {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (null != formParams) {
            Iterator<String> iterator = formParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                formBodyBuilder.add(key, formParams.get(key));
            }
        }

        return formBodyBuilder.build();
    }

    /**
     * 得到混合数据
     */
    public MultipartBody.Builder getMultipartBuilder() {
        // Sets the multipart/form-data type on every call before returning the builder; null means
        // plain form posting.
        if (mMultipartBuilder != null) {
            mMultipartBuilder.setType(MultipartBody.FORM);
        }

        return mMultipartBuilder;
    }

    /**
     * 放入请求参数
     *
     * @param key
     * @param value
     */
    public RequestParams put(String key, String value) {
        if ((null != key) && (null != value)) {
            formParams.put(key, value);
        }

        return this;
    }

    /**
     * 将 int 转化为字符串后存入请求参数中
     *
     * @param key
     * @param value
     */
    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    /**
     * 将 long 转化为字符串后存入请求参数中
     *
     * @param key
     * @param value
     */
    public RequestParams put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams(String key, String value) {
        this();
        // Like put, this constructor ignores null keys or values.
        put(key, value);
    }

    public RequestParams(String key, int value) {
        this(key, String.valueOf(value));
    }

    public RequestParams(String key, long value) {
        this(key, String.valueOf(value));
    }

}
