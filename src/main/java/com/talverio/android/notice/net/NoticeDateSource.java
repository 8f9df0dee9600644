/*
 * Builds the paging request for the notice list and parses the reply. fetchNoticeList sends page,
 * size and an optional onlyOne flag to /notice/list. Its parser deserializes the body into
 * ArrayNoticeResData, writes the server's page info back into the caller's PageInfo, and hands the
 * notice list to the callback.
 */
package com.talverio.android.notice.net;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

/**
 * 数据源
 */
public class NoticeDateSource {


    /**
     * 获取公告列表
     */
    public static void fetchNoticeList(Context context, boolean onlyOne, final PageInfo pageInfo, INetCallBack<List<NoticeeModel>> callback) {
        RequestParams params = new RequestParams();

        params.put("page", pageInfo.getPageNum() + "");
        params.put("size", pageInfo.getSize() + "");
        // The flag is sent only when requested; otherwise the key is left out entirely.
        if (onlyOne) {
            params.put("onlyOne", "1");
        }

        XZNetClient.getInstance().requestCustom(context, false,
                "/notice/list", params, new IParser<List<NoticeeModel>>() {
                    @Override
                    public List<NoticeeModel> parse(Gson gson, int statusCode, Headers headers, String body) {
                        ArrayNoticeResData resData = gson.fromJson(body, ArrayNoticeResData.class);
                        pageInfo.copy(resData.getPageInfo());
                        return resData.getArrayData();
                    }
                }, callback);
    }


}
