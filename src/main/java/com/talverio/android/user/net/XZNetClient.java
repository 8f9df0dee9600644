/*
 * Provides the app's single HTTP client, created eagerly and returned by getInstance. It plugs in
 * DefaultAsyncHttpResponseHandler for every request and HttpHeader for headers. It also adds an
 * upload helper that first fetches a storage token, then hands each file to QiniuUploader with
 * that token.
 */
package com.talverio.android.user.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XZNetClient extends BaseHttpClient {
    private static XZNetClient instance = new XZNetClient();

    private XZNetClient() {
        super(true);
    }

    public synchronized static XZNetClient getInstance() {
        return instance;
    }

    @Override
    protected ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client,
                                                            String url, RequestParams params, boolean debug,
                                                            boolean enabled, Object tag, IParser parser,
                                                            Gson gson, INetCallBack callBack) {
        // The supplied Gson is not passed on; every request through this client gets the loading
        // dialog and response-code handling of DefaultAsyncHttpResponseHandler.
        return new DefaultAsyncHttpResponseHandler(context, client, url, params, debug, enabled, tag, parser, callBack);
    }

    @Override
    protected Map<String, String> getHeaders() {
        // A new map is built on each call, so the headers pick up a fresh random seed and the
        // current login state.
        return HttpHeader.getHeaders();
    }

    public void getQiniuToken(Context context, INetCallBack<QiniuToken> callBack) {
        requestCustom(context, false, "/qiniu/uptoken", NetParams.baseParams(),
                new IParser<QiniuToken>() {
                    @Override
                    public QiniuToken parse(Gson gson, int code, Headers headers, String jsonData) {
                        QiniuTokenResData responseData = gson.fromJson(jsonData, QiniuTokenResData.class);
                        return responseData.getUptoken();
                    }
                }, callBack);
    }

    public void uploadFiles(Context context, final List<String> files, final QiniuUploader.UpCompletionHandler completionHandler) {
        getQiniuToken(context, new INetCallBack<QiniuToken>() {

            @Override
            public void onResult(ResponseData rd, QiniuToken result) {
                // One token serves all files, and the same completionHandler is handed to each
                // upload; an empty list uploads nothing and never calls it.
                if (rd.isSuccess() && result != null && !TextUtils.isEmpty(result.getUptoken())) {
                    for (String file : files)
                        QiniuUploader.defaultUploader.upload(new File(file), result.getUptoken(), completionHandler);
                } else {
                    // When the request fails or the token is missing, the handler, if one was
                    // given, is called once with null.
                    if (completionHandler != null)
                        completionHandler.onComplete(null);
                }
            }
        });
    }
}
