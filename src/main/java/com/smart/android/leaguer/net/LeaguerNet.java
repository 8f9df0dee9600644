/*
 * Static request helpers for approvals, contact lists, a member's details, organization lists,
 * approval decisions and an upload token. Every method fills a RequestParams and calls
 * requestCustom on the XZNetClient singleton with a server path and an anonymous IParser. That
 * parser decodes the JSON body with Gson into a wrapper class and unwraps its single object or
 * list for the caller's INetCallBack. The class keeps no state of its own. The only object written
 * to on the way back is the PageInfo a caller hands to getMembersByPage.
 */
package com.smart.android.leaguer.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.leaguer.net.model.resdata.ArrayApprovalResData;
import com.smart.android.leaguer.net.model.resdata.ArrayMemberResData;
import com.smart.android.leaguer.net.model.resdata.ArrayOrganizeResData;
import com.smart.android.leaguer.net.model.resdata.MemberInfoResData;
import com.smart.android.leaguer.net.model.resdata.OrgResData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.QiniuTokenResData;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class LeaguerNet {

    /**
     * 获取待审批的按钮数量
     * @param context
     * @param back
     */
    public static void getApprovalAmount(Context context,INetCallBack<List<ApprovalModel>> back){
        // The second argument is the flag getQiniuToken exposes as isShowLoading, and it is false
        // here. The body is read as ArrayApprovalResData, and only its array data reaches the
        // callback.
        XZNetClient.getInstance().requestCustom(context,false, "/person/approval/amount", new RequestParams(),new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, ArrayApprovalResData.class).getArrayData();
            }
        }, back);
    }

    /**获取我的通讯接口
     * @param context
     * @param personId
     * @param pageInfo
     * @param back
     */
    public static void getMembersByPage(Context context, long personId, final PageInfo pageInfo, INetCallBack<ArrayList<Member>> back){
        // The personId argument goes out under the key organizeId, and only when it is above zero,
        // so 0 lists without that filter. Numbers become strings by concatenation, so personId 15
        // is sent as "15".
        RequestParams requestParams=new RequestParams();
        if(personId>0){
            requestParams.put("organizeId",personId+"");
        }
        // A null PageInfo sends neither page nor size; otherwise page 2 with size 20 sends "2" and
        // "20".
        if(pageInfo!=null) {
            requestParams.put("page",pageInfo.getPageNum()+"");
            requestParams.put("size",pageInfo.getSize()+"");
        }
        XZNetClient.getInstance().requestCustom(context,false, "/relation/list",requestParams, new IParser<ArrayList<Member>>() {
            @Override
            public ArrayList<Member> parse(Gson gson, int code, Headers headers, String json) {
                // The parser writes the server's paging into the same PageInfo object the caller
                // passed, which is why the parameter is final. A caller reading it after the
                // callback sees the server's paging values.
                ArrayMemberResData arrayMemberResData=gson.fromJson(json, ArrayMemberResData.class);
                if(pageInfo!=null)
                    pageInfo.copy(arrayMemberResData.getPageInfo());
                return arrayMemberResData.getArrayData();
            }
        }, back);
    }

    /**
     * Uses the same path as getMembersByPage, but sends a search key instead of paging fields and
     * has no PageInfo to update. As there, personId is sent as organizeId only when it is
     * positive.
     */
    public static void searchMembers(Context context,long personId,String key,INetCallBack<ArrayList<Member>> back){
        RequestParams requestParams=new RequestParams();
        if(personId>0){
            requestParams.put("organizeId",personId+"");
        }
        // TextUtils.isEmpty treats null and "" alike, so either one omits the search key and the
        // request lists with only the optional organizeId filter.
        if(!TextUtils.isEmpty(key)) {
            requestParams.put("search",key);
        }
        XZNetClient.getInstance().requestCustom(context,false, "/relation/list",requestParams, new IParser<ArrayList<Member>>() {
            @Override
            public ArrayList<Member> parse(Gson gson, int code, Headers headers, String json) {
                ArrayMemberResData arrayMemberResData=gson.fromJson(json, ArrayMemberResData.class);
                return arrayMemberResData.getArrayData();
            }
        }, back);
    }

    /**获取个人联系人信息
     * @param context
     * @param personId
     * @param organizeId
     * @param infoType
     * @param back
     */
    public static void getMemberInfo(Context context,long personId,long organizeId,int infoType,INetCallBack<MemberInfoModel> back){
        // personId is always sent, even when it is 0. organizeId and infoType are passed to put as
        // numbers rather than strings, and only when above zero. This request passes true for the
        // loading flag.
        RequestParams params=new RequestParams();
        params.put("personId",personId+"");
        if(organizeId>0){
            params.put("organizeId",organizeId);
        }
        if(infoType>0){
            params.put("infoType",infoType);
        }
        XZNetClient.getInstance().requestCustom(context,true, "/relation/info", params,new IParser<MemberInfoModel>() {
            @Override
            public MemberInfoModel parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, MemberInfoResData.class).getData();
            }
        }, back);
    }

    /**根据父节点获取组织结构列表
     * @param context
     * @param organizerId
     * @param name
     * @param back
     */
    public static void getOrganizes(Context context, long  organizerId, String name, INetCallBack<List<Organize>> back){
        RequestParams params=new RequestParams();
        // parentId is sent even when it is 0, as "0", unlike the optional filters elsewhere; name
        // is added only when it is neither null nor empty.
        params.put("parentId",organizerId+"");
        if(!TextUtils.isEmpty(name))
            params.put("name",name);

        XZNetClient.getInstance().requestCustom(context, false, "/organize/list",params, new IParser<List<Organize>>() {
            @Override
            public List<Organize> parse(Gson gson, int code, Headers headers, String json) {
                ArrayOrganizeResData data = gson.fromJson(json, ArrayOrganizeResData.class);
                return data.getArrayData();
            }
        }, back);
    }

    /**获取组织结构树的顶级节点
     * @param context
     * @param organizeId
     * @param back
     */
    @Deprecated
    public static void getRootOrganize(Context context,long organizeId,INetCallBack<Organize> back){
        // The response is read as OrgResData, and its single Organize is returned instead of a
        // list.
        RequestParams params=new RequestParams();
        params.put("organizeId",organizeId+"");

        XZNetClient.getInstance().requestCustom(context, false, "/chain/root",params, new IParser<Organize>() {
            @Override
            public Organize parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, OrgResData.class).getData();
            }
        }, back);
    }

    @Deprecated
    public static void getChainOrganizes(Context context, long personId, INetCallBack<List<Organize>> back){
        RequestParams params=new RequestParams();
        // The personId argument is sent under the key parentId.
        params.put("parentId",personId+"");
        XZNetClient.getInstance().requestCustom(context, false, "/chain/list",params, new IParser<List<Organize>>() {
            @Override
            public List<Organize> parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, ArrayOrganizeResData.class).getArrayData();
            }
        }, back);
    }

    /**获取个人任职组织架构
     * @param context
     * @param back
     */
    public static void getPersonnelOrganizes(Context context,INetCallBack<List<Organize>> back){
        // An empty parameter set is sent, and the list is decoded through ArrayOrganizeResData as
        // in getOrganizes.
        RequestParams params=new RequestParams();

        XZNetClient.getInstance().requestCustom(context, false, "/organize/personnel",params, new IParser<List<Organize>>() {
            @Override
            public List<Organize> parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, ArrayOrganizeResData.class).getArrayData();
            }
        }, back);
    }

    public static void getRoleOrganizes(Context context,INetCallBack<List<Organize>> back){
        // Sends the same empty request and uses the same list decoding as getPersonnelOrganizes,
        // against a different path.
        RequestParams params=new RequestParams();
        XZNetClient.getInstance().requestCustom(context, false, "/person/role/organize/list",params, new IParser<List<Organize>>() {
            @Override
            public List<Organize> parse(Gson gson, int code, Headers headers, String json) {
                ArrayOrganizeResData data = gson.fromJson(json, ArrayOrganizeResData.class);
                return data.getArrayData();
            }
        }, back);
    }

    /**
     * With a null parser there is no decoded result, and the callback is raw-typed to match.
     */
    public static void checkApproval(Context context, long approvalId, long personId, int status, INetCallBack back){
        // Both ids and the status go out as decimal strings, so status 2 becomes "2", and the
        // loading flag is true.
        RequestParams params=new RequestParams();
        params.put("personId",personId+"");
        params.put("approvalId",approvalId+"");
        params.put("status",status+"");
        XZNetClient.getInstance().requestCustom(context, true, "/approval/check",params,null, back);
    }

    /**获取七牛token
     * @param context
     * @param isShowLoading
     * @param back
     */
    public static void getQiniuToken(Context context,boolean isShowLoading,INetCallBack<QiniuToken> back){
        // The caller's isShowLoading is passed straight through. The body is read as
        // QiniuTokenResData, and only the object from getUptoken reaches the callback.
        XZNetClient.getInstance().requestCustom(context,isShowLoading, "/qiniu/uptoken",new RequestParams(), new IParser<QiniuToken>() {
            @Override
            public QiniuToken parse(Gson gson, int code, Headers headers, String json) {
                QiniuTokenResData qiniuTokenResData=gson.fromJson(json, QiniuTokenResData.class);
                return qiniuTokenResData.getUptoken();
            }
        }, back);
    }
}
