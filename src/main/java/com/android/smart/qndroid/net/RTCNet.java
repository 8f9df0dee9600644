/*
 * Static helpers for live-room and supervision-task calls; each one fills a RequestParams with
 * form values and passes it, along with the caller's callback, to the shared XZNetClient instance.
 * Calls that return data supply an anonymous IParser that Gson-decodes the body into a response
 * wrapper and passes on only that wrapper's inner data. Calls that return nothing pass a null
 * parser. No method returns a value, so any result or error reaches the caller only through
 * callBack.
 */
package com.android.smart.qndroid.net;

import android.content.Context;

import com.android.smart.qndroid.net.model.ArrayLiveUserResData;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.LiveRoomResData;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.SupervisionLiveModel;
import com.android.smart.qndroid.net.model.SupervisionLiveResData;
import com.google.gson.Gson;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class RTCNet {

    public static void getRoomToken(Context context,int type,long dataId,final INetCallBack<LiveRoomModel> callBack){
        final RequestParams params = new RequestParams();
        // Numbers are turned into strings with ""+ before they are put, so type 3 and dataId 42 go
        // out as "3" and "42".
        params.put("type", ""+type);
        params.put("dataId", ""+dataId);
        XZNetClient.getInstance().requestCustom(context, true,"/liveRoom/token", params, new IParser<LiveRoomModel>() {
            @Override
            public LiveRoomModel parse(Gson gson, int code, Headers headers, String data) {
                // The status code and headers are ignored; the result is whatever Gson put in the
                // wrapper's data field, which stays null when the body has no data key.
                LiveRoomResData resData = gson.fromJson(data, LiveRoomResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    public static void signOutClassHour(Context context, long classHourId, final INetCallBack callBack) {
        // Unlike the other methods, both values are put as numbers without string conversion, and
        // 101 is a fixed value that no caller can change.
        final RequestParams params = new RequestParams("classHourId",classHourId);
        params.put("type",101);
        // This call goes through requestWithPath with the extra "apitrain" segment, not
        // requestCustom, and has no parser, so callBack gets no decoded model.
        XZNetClient.getInstance().requestWithPath(context, true, "apitrain","/coursePerson/signOut", params, null, callBack);
    }

    public static void getSupervisionInfo(Context context,String supervisionTaskId,final INetCallBack<SupervisionLiveModel> callBack){
        final RequestParams params = new RequestParams();
        // The id arrives as a String here, while finishSupervisionLive takes the same id as a long
        // and converts it.
        params.put("supervisionTaskId", supervisionTaskId);
        XZNetClient.getInstance().requestCustom(context, false, "/supervisionTask/info", params, new IParser<SupervisionLiveModel>() {
            @Override
            public SupervisionLiveModel parse(Gson gson, int code, Headers headers, String data) {
                // Same decode path as getRoomToken, using the supervision wrapper type.
                SupervisionLiveResData resData = gson.fromJson(data, SupervisionLiveResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    public static void finishSupervisionLive(Context context,long supervisionTaskId, final INetCallBack callBack) {
        final BaseHttpClient client = XZNetClient.getInstance();
        final RequestParams params = new RequestParams();
        // For example, 7 becomes "7"; the parser is null, so only success or failure reaches
        // callBack.
        params.put("supervisionTaskId", ""+supervisionTaskId);
        client.requestCustom(context, true, "/supervisionTask/liveFinish", params, null, callBack);
    }

    /**
     * Reads the array field of the response; a missing data object gives a null list.
     */
    public static void getRoomPersonList(Context context,String roomName,final INetCallBack<List<LiveUserModel>> callBack){
        final RequestParams params = new RequestParams();
        params.put("roomName", roomName);
        XZNetClient.getInstance().requestCustom(context, false, "/liveRoom/personList", params, new IParser<List<LiveUserModel>>() {
            @Override
            public List<LiveUserModel> parse(Gson gson, int code, Headers headers, String data) {
                // The decoded list is read through the IArrayData accessor of the wrapper.
                ArrayLiveUserResData resData = gson.fromJson(data, ArrayLiveUserResData.class);
                return resData.getArrayData();
            }
        }, callBack);
    }

    public static void banAudioVideo(Context context,String roomName, int isBanAudio, int isBanVideo, String personId, final INetCallBack callBack) {
        final RequestParams params = new RequestParams();
        params.put("roomName", roomName);
        // negative values are left out of the request
        if (isBanAudio >= 0) {
            // Passing -1 for isBanAudio and 1 for isBanVideo sends only isBanVideo="1", so one
            // flag can be set without sending the other.
            params.put("isBanAudio", "" + isBanAudio);
        }
        if (isBanVideo >= 0) {
            params.put("isBanVideo", "" + isBanVideo);
        }
        params.put("personId", personId);
        // The parser is null, so callBack gets no decoded data.
        XZNetClient.getInstance().requestCustom(context, false,"/liveRoom/banAudioVideo",params,null,callBack);
    }

}
