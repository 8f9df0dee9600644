/*
 * Static request helpers for spot checks. Each one builds RequestParams and hands them to the
 * shared XZNetClient instance, together with a parser or null and the caller's callback. The list
 * and info calls parse the raw response string into this package's response classes;
 * submitFeedback passes no parser. The list call also writes the server's paging into the PageInfo
 * the caller passed, so that same object must be reused across page loads.
 */
package com.talverio.android.realiacheck.net;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class RCRemote {

    public static void submitFeedback(Context context, long spotCheckId, List<RealiaCheckItem> items, final INetCallBack callBack) {
        RequestParams params = new RequestParams("spotCheckId", spotCheckId);
        Gson gson = new Gson();
        // The items travel as one JSON string under a single key, produced by a new Gson with
        // default settings, rather than as separate parameters.
        params.put("spotCheckRealiaList", gson.toJson(items));
        XZNetClient.getInstance().requestCustom(context, true, "/spotCheck/submitFeedback", params
                , null, callBack);
    }

    public static void loadSpotCheckList(Context context, final PageInfo pageInfo, int status, final INetCallBack<List<RealiaCheck>> callBack) {
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum());
        params.put("status", status);
        XZNetClient.getInstance().requestCustom(context, false, "/spotCheck/list", params,
                new IParser<List<RealiaCheck>>() {
                    @Override
                    public List<RealiaCheck> parse(Gson gson, int code, Headers headers, String responseString) {
                        ArrayRealiaCheckResData response = gson.fromJson(responseString, ArrayRealiaCheckResData.class);
                        // Copies the response's paging into the caller's PageInfo before returning
                        // the rows, so that object carries the server's page state once parsing
                        // ends.
                        pageInfo.copy(response.getPageInfo());
                        return response.getArrayData();
                    }
                }, callBack);
    }

    public static void loadSpotCheckInfo(Context context, long spotCheckId, final INetCallBack<RealiaCheck> callBack) {
        RequestParams params = new RequestParams("spotCheckId", spotCheckId);
        XZNetClient.getInstance().requestCustom(context, true, "/spotCheck/info", params,
                new IParser<RealiaCheck>() {
                    @Override
                    public RealiaCheck parse(Gson gson, int code, Headers headers, String responseString) {
                        // Unwraps the data object; returns null when the response has no data key.
                        return gson.fromJson(responseString, RealiaCheckResData.class).getData();
                    }
                }, callBack);

    }
}
