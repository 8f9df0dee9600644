/*
 * Abstract OkHttp callback that turns a finished call into a ResponseData plus an optional typed
 * result, then hands both to an INetCallBack on the main thread. onResponse or onFailure run on
 * the calling thread and fill the shared ParserResult. They then post finishRequest through the
 * static main-looper Handler, which calls deliverResult and then onStop. Subclasses supply begin
 * and onStop, and BaseHttpClient calls begin before the call starts. Nothing is posted when the
 * call was cancelled, or when the weakly held Context is gone or belongs to a finishing or
 * destroyed Activity.
 */
package com.xz.android.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 需要在业务中继承实现，作为响应处理类中的一个处理类。
 *
 **/
abstract public class AsyncHttpResponseHandler implements ResponseHandleInterface {
    /**
     * One Handler on the main looper is shared by every instance; posting through it moves
     * delivery off the thread that ran the callback.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so a pending request does not keep an Activity alive; a cleared reference counts
     * as a destroyed window.
     */
    private WeakReference<Context> contextRef;
    private BaseHttpClient client;
    private IParser parser;
    private String url;
    private RequestParams params;
    private Object tag;
    private boolean debug;
    private boolean enabled;
    private INetCallBack callBack;
    /**
     * Written by onResponse or onFailure before the post, then read on the main thread by
     * deliverResult after it.
     */
    private ParserResult result = new ParserResult();
    private static final String TAG = "tag-net";

    public AsyncHttpResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params,
                                    boolean debug, boolean enabled, Object tag, IParser parser, INetCallBack netCallBack) {
        this.contextRef = new WeakReference<>(context);
        this.client = client;
        this.url = url;
        this.params = params;
        this.debug = debug;
        this.parser = parser;
        this.callBack = netCallBack;
        this.tag = tag;
        this.enabled = enabled;
    }


    /**
     * Fills the typed result on the failure path from NetUtils' default response string, with code
     * -1 and null headers, so standard-response parsers still yield an object. An already set
     * result is kept, and null parsers and parsers whose type argument is not a standard response
     * are skipped.
     */
    private void parseResponse() {

        if (null != result.parsed) {
            return;
        }

        if (null == parser) {
            return;
        }

        if (!isStdResponseType()) {
            return;
        }

        this.result.parsed = parser.parse(getGson(), -1, null, NetUtils.getDefaultResponse());

        return;
    }

    /**
     * Callers must set result first, since the posted code reads it later.
     */
    private void dispatchResult() {
        mainHandler.post(this::finishRequest);
    }

    /**
     * A missing response becomes an empty ResponseData whose status is null, so isSuccess is false
     * and getMessage returns the default text; the callback never sees a null response. Nothing is
     * delivered when no callback is set or the window has gone since the post.
     */
    private void deliverResult() {

        if (null == callBack) {
            return;
        }

        if (isWindowDestroyed()) {
            return;
        }

        if (null == result.response) {
            result.response = new ResponseData();
        }

        callBack.onResult(result.response, result.parsed);
    }

    /**
     * Only an Activity can count as destroyed; any other Context gives false.
     */
    private boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }

        return false;
    }

    /**
     * Reflects on the parser's direct generic superclass. Example: the anonymous IParser<T> built
     * inside requestStd has the type variable T as its argument, and its toString is "T", so it
     * counts. IParser<StdResponse<X>> counts through its raw type. responseParser, an
     * IParser<ResponseData>, does not count, because ResponseData is a plain class.
     */
    private boolean isStdResponseType() {

        Class<?> tempClass = parser.getClass();

        if (null == tempClass) {
            return false;
        }

        Type genType = tempClass.getGenericSuperclass();

        if (null == genType) {
            return false;
        }

        if (!(genType instanceof ParameterizedType)) {
            return false;
        }

        Type[] param = ((ParameterizedType) genType).getActualTypeArguments();

        if ((null == param) || (param.length == 0)) {
            return false;
        }

        Type actualType = param[0];

        if (null == actualType) {
            return false;
        }

        if (TextUtils.equals("T", actualType.toString())) {
            return true;
        }

        if (!(actualType instanceof ParameterizedType)) {
            return false;
        }

        Type rawType = ((ParameterizedType) actualType).getRawType();

        return StdListResponse.class.equals(rawType) || StdResponse.class.equals(rawType);
    }

    /**
     * Unwraps one ContextThemeWrapper layer, so a themed wrapper around a finishing Activity also
     * counts as destroyed; other contexts count as alive.
     */
    private boolean isWindowDestroyed() {
        //contextRef 为null 或者 context is activity and destroy -> window is destroyed

        if (null == contextRef.get()) {
            return true;
        }

        if (contextRef.get() instanceof Activity) {
            return isActivityDestroyed(contextRef.get());
        }

        return (contextRef.get() instanceof ContextThemeWrapper) && isActivityDestroyed(((ContextThemeWrapper)contextRef.get()).getBaseContext());
    }

    /**
     * 在主线程回调结果并结束请求
     */
    private void finishRequest() {
        // Delivery runs before onStop, so subclass cleanup happens after the callback.
        this.deliverResult();
        this.onStop();
    }


    // -----------------------------------------------------------------------

    public INetCallBack getCallBack() {
        return callBack;
    }

    /**
     * Throws if called before a response or failure has set result.response, which starts null.
     */
    public int getCode() {
        return result.response.getCode();
    }

    public Context getContext() {
        return contextRef.get();
    }

    public Gson getGson() {
        return NetUtils.getGson();
    }

    public BaseHttpClient getClient() {
        return client;
    }

    public IParser getParser() {
        return parser;
    }

    public RequestParams getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public ResponseData getResponseData() {
        return result.response;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Cancelled calls and dead windows return before anything is posted, so neither the callback
     * nor onStop runs for them. Otherwise the response is an empty ResponseData, the typed result
     * comes from parseResponse, and delivery is posted.
     */
    @Override
    public void onFailure(Call call, IOException e) {

        if (call.isCanceled()) {
            if (debug) {
                Log.i(TAG, "Http is Canceled ,but fail response back, not deal");
            }

            return;
        }

        if (isWindowDestroyed()) {
            if (debug) {
                Log.i(TAG, "http response, window destroy");
            }

            return;
        }

        if (debug) {
            Log.i(TAG, String.format("request data:\n%s", call.request()));
            Log.i(TAG, String.format("exception message:%s", e.getMessage()));
        }

        this.result.response = new ResponseData();

        parseResponse();

        dispatchResult();
    }

    /**
     * Runs the same cancel and window checks as onFailure, closing the response each time it
     * returns early.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        if (call.isCanceled()) {
            if (debug) {
                Log.i(TAG, "Http is Canceled ,but response back, not deal");
            }

            response.close();
            return;
        }

        if (isWindowDestroyed()) {
            if (debug) {
                Log.i(TAG, "http response, window destroy");
            }

            response.close();
            return;
        }

        if (debug) {
            Log.i(TAG, String.format("request data:\n%s", call.request()));
        }

        // A non-2xx status goes through onFailure with the code in the message, so the callback
        // gets an empty ResponseData rather than the server body.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("http is fail, code=" + response.code() + " ,message=" + response.message()));
            return;
        }

        ResponseBody responseBody = response.body();

        String responseString;

        // A null body is treated as NetUtils' default response string so parsing below still runs.
        if (null == responseBody) {
            responseString = NetUtils.getDefaultResponse();
        } else {
            responseString = responseBody.string();
        }

        if (debug) {
            Log.i(TAG, String.format("response data:\n%s", responseString));
        }

        // An empty body leaves result.response null, which deliverResult later replaces with an
        // empty ResponseData.
        if (!TextUtils.isEmpty(responseString)) {
            this.result.response = IParser.responseParser.parse(getGson(), response.code(), response.headers(), responseString);
        }

        // When the parser is responseParser, the typed result stays null because the envelope is
        // already in result.response. Other parsers run for standard-response types whatever the
        // envelope status; otherwise they run only when isSuccess is true.
        if (null != parser && parser != IParser.responseParser) {
            if (isStdResponseType() || (result.response != null && result.response.isSuccess())) {
                this.result.parsed = parser.parse(getGson(), response.code(), response.headers(), responseString);
            }
        }

        dispatchResult();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * setter
     */

    public void setClient(BaseHttpClient client) {
        this.client = client;
    }

    public void setCallBack(INetCallBack callBack) {
        this.callBack = callBack;
    }

    public void setParser(IParser parser) {
        this.parser = parser;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private class ParserResult<T> {
        T parsed;
        ResponseData response = null;
    }
}
