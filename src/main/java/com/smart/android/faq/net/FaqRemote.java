/*
 * Sends the FAQ requests for categories, questions, comments, replies and helpful marks through
 * the XZNetClient singleton, one request per call, with no state kept between calls. Each method
 * builds RequestParams, names an endpoint path and, where a model is expected, passes an IParser
 * that turns the response body into that model through one of the response-data classes, together
 * with the caller's INetCallBack. The two paged list calls also write the server's page info back
 * into the caller's PageInfo, which the next call reads to choose its page.
 */
package com.smart.android.faq.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class FaqRemote {


    /**
     * 类别列表
     *
     * @param context 上下文
     * @param type    类别的类型
     */
    public static void getCategoryList(Context context, final int type, INetCallBack<List<CategoryBean>> back) {
        // getCategoryList, getCommentList and getQuestionList start from NetParams.baseParams and
        // pass false; every other method here starts from an empty RequestParams and passes true.
        RequestParams params = NetParams.baseParams();
        params.put("type", type);

        XZNetClient.getInstance().requestCustom(context,
                false,
                "/issue/categoryList",
                params,
                new IParser<List<CategoryBean>>() {
                    @Override
                    public List<CategoryBean> parse(Gson gson, int code, Headers headers, String data) {
                        // Unwraps the array inside the response's data object; the page info in it
                        // is not used here.
                        return gson.fromJson(data, ArrayCategoryResData.class)
                                .getArrayData();
                    }
                }, back);
    }

    /**
     * 添加评论
     *
     * @param context 上下文
     * @param content 评论的内容
     * @param issueId 问题的id
     */
    public static void addComment(Context context, long issueId, String content, INetCallBack<CommnetBean> back) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);
        params.put("content", content);

        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/commentAdd",
                params,
                new IParser<CommnetBean>() {
                    @Override
                    public CommnetBean parse(Gson gson, int code, Headers headers, String data) {
                        // Returns the created comment as the server sent it back.
                        return gson.fromJson(data, CommentResData.class).getData();
                    }
                },
                back
        );
    }

    /**
     * @param context        上下文
     * @param issueCommentId 评论的id
     */
    public static void deleteComment(Context context, long issueCommentId, INetCallBack back) {
        RequestParams params = new RequestParams();
        params.put("issueCommentId", issueCommentId);

        // With a null parser nothing is parsed here, which fits the untyped INetCallBack;
        // markReplyHelpful does the same.
        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/commentDelete",
                params,
                null,
                back);
    }

    /**
     * 问题的评论列表
     */
    public static void getCommentList(Context context, long issueId, final PageInfo pageInfo, INetCallBack<List<CommnetBean>> back) {
        // Page size and next page come first, then issueId is added on top.
        RequestParams params = buildPageParams(pageInfo);
        params.put("issueId", issueId);

        XZNetClient.getInstance().requestCustom(context,
                false,
                "/issue/commentList",
                params,
                new IParser<List<CommnetBean>>() {
                    @Override
                    public List<CommnetBean> parse(Gson gson, int code, Headers headers, String data) {
                        ArrayCommentResData arrayData = gson.fromJson(data, ArrayCommentResData.class);
                        // The caller's PageInfo is overwritten with the server's page info, so it
                        // must be non-null even though buildPageParams accepts null; passing the
                        // same object to the next call lets nextPage work from the updated state.
                        pageInfo.copy(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                },
                back);
    }

    /**
     * Null info gives the base parameters alone, with no size or page; otherwise both come from
     * info, the page through nextPage.
     */
    private static RequestParams buildPageParams(PageInfo info) {
        RequestParams params = NetParams.baseParams();
        if (info != null) {
            params.put("size", info.getSize());
            params.put("page", info.nextPage());
        }
        return params;
    }

    /**
     * 问题的详情
     */
    public static void getQuestionInfo(Context context, long issueId, int state, INetCallBack<QuestionBean> back) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);
        // Only a positive state is sent: 0 or a negative value leaves it out, unlike
        // getQuestionList, where only -1 is left out.
        if (state > 0) {
            params.put("state", state);
        }
        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/info",
                params,
                new IParser<QuestionBean>() {
                    @Override
                    public QuestionBean parse(Gson gson, int code, Headers headers, String data) {
                        return gson.fromJson(data, QuestionResData.class).getData();
                    }
                },
                back);
    }

    public static void getQuestionList(Context context,
                                       final int state,
                                       String status,
                                       Long categoryId,
                                       final PageInfo pageInfo,
                                       INetCallBack<List<QuestionBean>> back) {
        RequestParams params = buildPageParams(pageInfo);
        // -1 means no state filter; any other value, 0 included, is sent as is.
        if (state != -1) {
            params.put("state", state);
        }
        // Null or empty status sends no status filter; StatusBean codes such as "100" are the kind
        // of value passed here.
        if (!TextUtils.isEmpty(status)){
            params.put("status", status);
        }
        // A null id, as CategoryBean.ALL carries, sends no category filter; otherwise the unboxed
        // long is sent.
        if (categoryId != null){
            params.put("categoryId", categoryId.longValue());
        }

        XZNetClient.getInstance().requestCustom(context,
                false,
                "/issue/list",
                params,
                new IParser<List<QuestionBean>>() {
                    @Override
                    public List<QuestionBean> parse(Gson gson, int code, Headers headers, String data) {
                        ArrayQuestionResData arrayData = gson.fromJson(data, ArrayQuestionResData.class);
                        // Same page bookkeeping as getCommentList: pageInfo must be non-null and
                        // is updated in place before the list is returned.
                        pageInfo.copy(arrayData.getPageInfo());
                        return arrayData.getArrayData();
                    }
                },
                back);
    }

    /**
     * 回答问题
     *
     * @param context   上下文
     * @param issueId   问题的id
     * @param content   答案内容
     * @param sound     语音地址
     * @param soundTime 语音时长
     */
    public static void addReply(Context context,
                                long issueId,
                                String content,
                                String sound,
                                long soundTime,
                                INetCallBack<IssueReplyBean> back) {
        RequestParams params = new RequestParams();
        params.put("issueId", issueId);
        // Content is always sent, as an empty string when null or empty, so the key is present
        // even for a voice-only reply.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        } else {
            params.put("content", "");
        }
        // Without sound, soundTime is forced to 0 whatever was passed; for example, sound null and
        // soundTime 15 sends sound "" and soundTime 0.
        if (!TextUtils.isEmpty(sound)) {
            //有语音信息的时候才加
            params.put("sound", sound);
            params.put("soundTime", soundTime);
        } else {
            params.put("sound", "");
            params.put("soundTime", 0L);
        }
        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/replyAdd",
                params,
                new IParser<IssueReplyBean>() {
                    @Override
                    public IssueReplyBean parse(Gson gson, int code, Headers headers, String data) {
                        return gson.fromJson(data, IssueReplyResData.class).getData();
                    }
                },
                back);
    }

    /**
     * 修改回答
     *
     * @param context      上下文
     * @param issueReplyId 回答的id
     * @param content      回答内容
     * @param sound        语音
     * @param soundTime    语音时长
     */
    public static void editReply(Context context, long issueReplyId, String content, String sound, long soundTime, INetCallBack<IssueReplyBean> back) {
        RequestParams params = new RequestParams();
        params.put("issueReplyId", issueReplyId);
        // As in addReply, content is always present, empty when none is given.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        } else {
            params.put("content", "");
        }
        // Unlike addReply, the empty-sound branch sends only sound "" and leaves soundTime out of
        // the request.
        if (!TextUtils.isEmpty(sound)) {
            //有语音信息的时候才加
            params.put("sound", sound);
            params.put("soundTime", soundTime);
        } else {
            params.put("sound", "");
        }
        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/replyEdit",
                params,
                new IParser<IssueReplyBean>() {
                    @Override
                    public IssueReplyBean parse(Gson gson, int code, Headers headers, String data) {
                        return gson.fromJson(data, IssueReplyResData.class).getData();
                    }
                },
                back);
    }

    /**
     * 标记回答是否有用
     */
    public static void markReplyHelpful(Context context, long issueReplyId, int isMark, INetCallBack back) {
        RequestParams params = new RequestParams();
        params.put("issueReplyId", issueReplyId);
        // isMark goes out unchanged as isHelp; no range check is made here.
        params.put("isHelp", isMark);
        XZNetClient.getInstance().requestCustom(context,
                true,
                "/issue/replyHelp",
                params,
                null,
                back);
    }

}
