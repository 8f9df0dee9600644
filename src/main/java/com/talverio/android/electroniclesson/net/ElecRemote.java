/*
 * Wraps the lesson network calls. Each static method fills RequestParams and sends them to one
 * path through the XZNetClient singleton's requestCustom. Where a parser is passed, it turns the
 * raw JSON string into beans with Gson before the result reaches the caller's INetCallBack. The
 * two paged list calls build their params with buildPageParams and copy the returned page info
 * back into the caller's PageInfo. The caller must therefore keep passing the same PageInfo object
 * for the next call to request the following page. addIssue passes no parser.
 */
package com.talverio.android.electroniclesson.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.bean.TeachCata;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class ElecRemote {
    public static void loadIssueCategories(Context context, INetCallBack<List<IssueCategoryBean>> back){
        // Starts from empty params rather than the base params and sends only type 100. The parser
        // returns the whole category array without touching paging.
        RequestParams params = new RequestParams();
        params.put("type",100);
        XZNetClient.getInstance().requestCustom(context, false, "/issue/categoryList", params,
                new IParser<List<IssueCategoryBean>>() {
                    @Override
                    public List<IssueCategoryBean> parse(Gson gson, int code, Headers headers, String data) {
                        ArrayIssueCategoryResData categoryRes = gson.fromJson(data, ArrayIssueCategoryResData.class);
                        return categoryRes.getArrayData();
                    }
                },back);

    }

    /**
     * 基本参数加上分页参数
     */
    private static RequestParams buildPageParams(PageInfo page){
        // Base params always come first. A null page adds no size or page keys. Otherwise page
        // holds nextPage(), not the current page, so the PageInfo must already hold the last
        // response's page info.
        RequestParams params = NetParams.baseParams();
        if (page != null) {
            params.put("size",page.getSize());
            params.put("page",page.nextPage());
        }
        return params;
    }

    public static void loadTeachCatalogues(Context context, INetCallBack<TeachCata> back){
        // Sends empty params. The parser returns the single root TeachCata, whose children make up
        // the picker tree.
        XZNetClient.getInstance().requestCustom(context, false, "/teachCatalogue/list", new RequestParams(),
                new IParser<TeachCata>() {
                    @Override
                    public TeachCata parse(Gson gson, int code, Headers headers, String data) {
                        TeachCataResData cataRes = gson.fromJson(data, TeachCataResData.class);
                        return cataRes.getData();
                    }
                },back);

    }
    /**
     * 拉取教学问题
     */
    public static void loadElecQuestions(Context context,long planId,long cataId,String key, int userType, final PageInfo page, final INetCallBack<List<ElecQuestionBean>> callBack) {
        // page is used twice: to build the request here and to receive the response's page info in
        // the parser below.
        RequestParams params = buildPageParams(page);
        if(!TextUtils.isEmpty(key)) {
            params.put("content", key);
        }
        params.put("type",100);
        params.put("status",userType);
        // Zero or negative ids add no filter. For example, planId 0 and cataId 5 send categoryId=5
        // and no sourceId.
        if(cataId > 0){
            params.put("categoryId",cataId);
        }
        if(planId > 0){
            params.put("sourceId",planId);
        }

        XZNetClient.getInstance().requestCustom(context, false, "/issue/list", params, new IParser<List<ElecQuestionBean>>() {
            @Override
            public List<ElecQuestionBean> parse(Gson gson, int code, Headers headers, String data) {
                ArrayElecQuestionResData elecResData = gson.fromJson(data, ArrayElecQuestionResData.class);
                // Copying the server's page info back is what lets the next buildPageParams call
                // compute the following page.
                page.copy(elecResData.getPageInfo());
                return elecResData.getArrayData();
            }
        }, callBack);
    }

    public static void addIssue(Context context,long tPActivityId,long cataId,String content, ArrayList<String> images,INetCallBack callBack){
        RequestParams params = new RequestParams();
        // sourceId and categoryId are always sent, even when 0. Content is sent only when
        // non-empty.
        params.put("sourceId",tPActivityId);
        if(!TextUtils.isEmpty(content)){
            params.put("content",content);
        }
        if(images != null && !images.isEmpty()){
            // Gson turns the list into one JSON array string, so ["a.jpg","b.jpg"] is sent as the
            // text ["a.jpg","b.jpg"] under images.
            String img_json_list = new Gson().toJson(images);
            params.put("images",img_json_list);
        }
        params.put("categoryId",cataId);
        params.put("type",100);
        // Passes null as the parser, so callBack is declared with a raw INetCallBack type.
        XZNetClient.getInstance().requestCustom(context,true, "/issue/add",params,null,callBack);

    }

    public static void loadPlanActivities(Context context,long cataId,final PageInfo pageInfo,final INetCallBack<List<ElecPlanActBean>> netCallBack){
        RequestParams params = buildPageParams(pageInfo);
        // Only positive ids add teachCatalogueId. The node made by TeachCata.all(), whose id is 0,
        // therefore sends no catalogue filter.
        if(cataId > 0){
            params.put("teachCatalogueId",cataId);
        }
        XZNetClient.getInstance().requestCustom(context, false, "/tPActivity/list", params,
                new IParser<List<ElecPlanActBean>>() {
                    @Override
                    public List<ElecPlanActBean> parse(Gson gson, int code, Headers headers, String data) {
                        ArrayElecPlanActResData actResData = gson.fromJson(data, ArrayElecPlanActResData.class);
                        // Stores the returned page info in the caller's PageInfo so that a later
                        // call with the same object asks for the next page.
                        pageInfo.copy(actResData.getPageInfo());
                        return actResData.getArrayData();
                    }
                },netCallBack);

    }
}
