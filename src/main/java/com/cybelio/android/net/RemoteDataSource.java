/*
 * Static wrappers around XZNetClient requests for home counts, the IM signature, push-token
 * upload, the sidebar permission and the notification list and its actions. Each method builds
 * RequestParams and passes them to one of three client calls. getStdResponse takes a result class.
 * requestCustom takes an IParser that unwraps a ResponseData subclass from the JSON body. The
 * blocking request hands back the raw okhttp Response. Nothing is kept between calls; paging state
 * lives in the caller's PageInfo, which getNotificationList updates in place.
 */
package com.cybelio.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.cybelio.android.model.HomePageCountBean;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.model.PersonAmountBean;
import com.cybelio.android.model.UserPermission;
import com.cybelio.android.net.data.ArrayMessageNotifyResData;
import com.cybelio.android.net.data.MessageNotifyResData;
import com.cybelio.android.net.data.UserPermissionResData;
import com.google.gson.Gson;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RemoteDataSource {

    /**
     * Sends no parameters and declares Void as the result type, so the callback gets the response
     * envelope with no typed data.
     */
    public static void closeNotice(Context context,
                                   INetStdCallback<StdResponse<Void>> netCallBack){
        XZNetClient.getInstance().getStdResponse(context, "/notice/close",
                new RequestParams(), Void.class, netCallBack);
    }

    /**
     * Same pattern as closeNotice, with the response data parsed into HomePageCountBean.
     */
    public static void getHomePageCount(Context context,
                                        INetStdCallback<StdResponse<HomePageCountBean>> callback) {
        XZNetClient.getInstance()
                .getStdResponse(context, "/person/infoForBegin", new RequestParams(),
                        HomePageCountBean.class, callback);
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed, and each subscription
     * repeats the blocking request on the subscribing thread. The body's "value" field is emitted
     * as the signature and the stream completes. A missing body ends in an error, and a JSON or IO
     * exception thrown inside create reaches subscribers through onError.
     */
    public static Observable<String> getImSign(Context context, String imAccount) {
        return Observable.create(emitter -> {
            RequestParams params = NetParams.baseParams();
            params.put("imAccount", imAccount);
            Response response = XZNetClient.getInstance()
                    .request(context, false, "/imSign", params, null);
            ResponseBody body = response.body();
            if (body != null) {
                // Reads the whole body into memory; okhttp allows string() only once per response
                // body.
                String jsonStr = body.string();
                emitter.onNext(new JSONObject(jsonStr).getString("value"));
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("body = null"));
            }
        });
    }

    /**
     * Parsing happens in the IParser: the content is read as UserPermissionResData and only its
     * data field reaches the callback, so the envelope's other fields are dropped.
     */
    public static void getSidebarPermission(Context context, INetCallBack<UserPermission> callBack) {
        XZNetClient.getInstance().requestCustom(
                context,
                false,
                "/role/sidebar",
                NetParams.baseParams(),
                new IParser<UserPermission>() {
                    @Override
                    public UserPermission parse(Gson gson, int status, Headers headers, String content) {
                        UserPermissionResData responseData = gson.fromJson(content, UserPermissionResData.class);
                        return responseData.getData();
                    }
                },
                callBack);
    }

    /**
     * Synchronous: the client returns the okhttp Response directly, so this has to run off the
     * main thread, and the caller is left to read and close the response.
     */
    public static Response uploadPushToken(Context context, String pushId, String deviceInfo) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams();
        params.put("pushtoken", pushId);
        params.put("deviceinfo", deviceInfo);

        return client.request(context, false, "/getui/pushtoken", params, null);
    }
    
    /**
     * Same pattern as getHomePageCount, parsed into PersonAmountBean.
     */
    public static void getPersonAmount(Context context,
                                       INetStdCallback<StdResponse<PersonAmountBean>> callback) {
        XZNetClient.getInstance()
                .getStdResponse(context, "/person/amount", new RequestParams(), PersonAmountBean.class, callback);
    }

    /**
     * Page size and number are read from pageInfo when the request is built. When the reply
     * arrives, the parser copies the server's page info back into that same object, so a caller
     * paging through results keeps reusing one PageInfo.
     */
    public static void getNotificationList(Context context,
                                           PageInfo pageInfo,
                                           INetCallBack<List<MessageNotifyModel>> callBack) {
        XZNetClient.getInstance()
                .requestCustom(context,
                        false,
                        "/notification/list",
                        NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum()),
                        new IParser<List<MessageNotifyModel>>() {
                            @Override
                            public List<MessageNotifyModel> parse(Gson gson,
                                                                  int status,
                                                                  Headers headers,
                                                                  String content) {
                                ArrayMessageNotifyResData data = gson.fromJson(content,
                                        ArrayMessageNotifyResData.class);
                                // Mutates the caller's PageInfo inside the parser, before the
                                // callback receives the list; getPageInfo yields null when the
                                // body has no data object.
                                pageInfo.copy(data.getPageInfo());
                                // getArrayData gives an empty list, never null, when the data
                                // object is absent.
                                return data.getArrayData();
                            }
                        },
                        callBack);
    }

    /**
     * A non-positive id leaves notificationId out entirely; for example, id 0 sends empty params.
     */
    public static void getNotificationInfo(Context context, long id, INetCallBack<MessageNotifyModel> callBack) {
        RequestParams params = new RequestParams();
        if (id > 0) {
            params.put("notificationId", "" + id);
        }
        XZNetClient.getInstance()
                .requestCustom(context,
                        true,
                        "/notification/info",
                        params,
                        new IParser<MessageNotifyModel>() {
                            @Override
                            public MessageNotifyModel parse(Gson gson,
                                                            int status,
                                                            Headers headers,
                                                            String content) {
                                return gson.fromJson(content, MessageNotifyResData.class).getData();
                            }
                        },
                        callBack);
    }

    /**
     * all takes precedence: when true, ids is ignored and only all=1 is sent. Otherwise a
     * non-empty ids string goes out unchanged as notificationIds, and a null or empty one sends no
     * parameters.
     */
    public static void markNotificationsRead(Context context,
                                             String ids,
                                             boolean all,
                                             INetCallBack callBack) {
        RequestParams params = new RequestParams();
        if (all) {
            params.put("all", "1");
        } else if (!TextUtils.isEmpty(ids)) {
            params.put("notificationIds", ids);
        }
        XZNetClient.getInstance()
                .requestCustom(context,
                        true,
                        "/notification/read",
                        params,
                        null,
                        callBack);
    }

    /**
     * ids is sent unchanged as notificationIds, in whatever format the caller built; a null or
     * empty string sends the request with no ids.
     */
    public static void deleteNotifications(Context context, String ids, INetCallBack callBack) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(ids)) {
            params.put("notificationIds", ids);
        }
        XZNetClient.getInstance()
                .requestCustom(context,
                        true,
                        "/notification/delete",
                        params,
                        null,
                        callBack);
    }

}
