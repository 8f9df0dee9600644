/*
 * Static wrappers for the work-bench backend: approvals and reports, attendance sign-in, budgets,
 * products, form and score records, and projects. Each method picks a path, fills a RequestParams
 * and hands both to the shared client from XZNetClient.getInstance(). Results come back in one of
 * two ways. requestCustom calls take an anonymous IParser that maps the raw body into a wrapper
 * class with Gson and returns its getData() or getArrayData(). getStdResponse and
 * getStdListResponse calls take the bean class instead. Paged calls read page and size from a
 * caller-owned PageInfo, and most of them overwrite that same object with the paging info from the
 * response.
 */
package com.smart.android.workbench.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.resdata.ArrayApprovalResData;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.workbench.net.model.ApprovalResData;
import com.smart.android.workbench.net.model.ArrayFinanceModelResData;
import com.smart.android.workbench.net.model.ArrayPostResData;
import com.smart.android.workbench.net.model.ArraySignDayResData;
import com.smart.android.workbench.net.model.AssessScoreModel;
import com.smart.android.workbench.net.model.AssessScoreResData;
import com.smart.android.workbench.net.model.BudgetBean;
import com.smart.android.workbench.net.model.ClockStatisticsModel;
import com.smart.android.workbench.net.model.ClockStatisticsResData;
import com.smart.android.workbench.net.model.FinanceModel;
import com.smart.android.workbench.net.model.FormRemindBean;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.smart.android.workbench.net.model.FormTaskResData;
import com.smart.android.workbench.net.model.PersonnelFalseTimeBean;
import com.smart.android.workbench.net.model.PostModel;
import com.smart.android.workbench.net.model.ProductBean;
import com.smart.android.workbench.net.model.ProjectModel;
import com.smart.android.workbench.net.model.ProjectModelResData;
import com.smart.android.workbench.net.model.PunchTimeModel;
import com.smart.android.workbench.net.model.PunchTimeResData;
import com.smart.android.workbench.net.model.RecordInfo;
import com.smart.android.workbench.net.model.RecordInfoResData;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.SignDayResData;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.smart.android.workbench.net.model.SignRuleResData;
import com.smart.android.workbench.net.model.StypeListBean;
import com.talverio.android.user.customertype.MessageType;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * Has no fields, so calls share no state here apart from the PageInfo objects the caller passes
 * in. Every method returns void, and its outcome reaches the caller only through the callback
 * argument.
 */
public class WorkBenchNet {

    //提交审批
    public static void commitApproval(Context context, long approvalId, boolean isRecord, String flows, String copys,
                                      String cells, INetCallBack back) {
        // Each method gets the client instance again on every call and keeps no reference to it
        // once the request is handed off.
        BaseHttpClient client = XZNetClient.getInstance();
        // isRecord only chooses between the report and approval paths. The same three or four
        // parameters go to both.
        String url = isRecord ? "/report/commit" : "/approval/commit";
        RequestParams params = new RequestParams();
        // approvalId is left out when it is zero or negative. For example, approvalId 0 sends only
        // flows, cells and copys, while approvalId 42 adds approvalId=42.
        if (approvalId > 0) {
            params.put("approvalId", "" + approvalId);
        }
        // The "" + concatenation turns a null flows, cells or copys into the four-character text
        // null rather than leaving the parameter out.
        params.put("flows", "" + flows);
        params.put("cells", "" + cells);
        params.put("copys", "" + copys);
        // null is passed as the parser, so this call defines no typed result for back. The raw
        // type INetCallBack reflects that.
        client.requestCustom(context, true, url, params, null, back);
    }

    //获取考勤规则
    public static void getAttendanceRules(Context context, INetStdCallback<StdResponse<FormRemindBean>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/attendanceRules/infoByRoot";
        RequestParams params = new RequestParams();
        // No parameters are added. The server answer is mapped to FormRemindBean by
        // getStdResponse, not by a local parser.
        client.getStdResponse(context, url, params, FormRemindBean.class, callback);
    }

    //创建审批
    public static void createApproval(Context context, long moduleId, int stype, INetCallBack<ApprovalModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/add";
        RequestParams params = new RequestParams();
        // moduleId and stype are each sent only when positive. For example, moduleId 12 with stype
        // 0 sends moduleId=12 alone.
        if (moduleId > 0) {
            params.put("moduleId", "" + moduleId);
        }
        if (stype > 0) {
            params.put("stype", "" + stype);
        }
        client.requestCustom(context, true, url, params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(Gson gson, int statusCode, Headers headers, String response) {
                // Gson maps the whole body into ApprovalResData, and only the inner ApprovalModel
                // is passed on to back. repeatApproval, getApprovalInfo and getApprovalCondition
                // unwrap their responses the same way.
                return gson.fromJson(response, ApprovalResData.class).getData();
            }
        }, back);
    }

    //新建审批（repeat 时按已有审批 approvalId 重新发起，否则按模块 moduleId 与类型 stype 新建）
    public static void addApproval(Context context, boolean repeat, long approvalId, long moduleId, int stype, INetCallBack<ApprovalModel> back) {
        // Only one of the two id sets is used. With repeat true, moduleId and stype are ignored.
        // With repeat false, approvalId is ignored.
        if (repeat) {
            repeatApproval(context, approvalId, back);
        } else {
            createApproval(context, moduleId, stype, back);
        }
    }

    //重复添加审批
    public static void repeatApproval(Context context, long approvalId, INetCallBack<ApprovalModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/repeat";
        RequestParams params = new RequestParams();
        // Unlike commitApproval, approvalId is sent even when it is zero or negative.
        params.put("approvalId", "" + approvalId);
        client.requestCustom(context, true, url, params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, ApprovalResData.class).getData();
            }
        }, back);
    }

    /**
     * 审批类型列表
     */
    public static void getStypeList(Context context, INetStdCallback<StdResponse<StypeListBean>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/stypeList";
        // A fresh empty RequestParams is passed, so the request carries no filters.
        client.getStdResponse(context, url, new RequestParams(), StypeListBean.class, callback);
    }

    //按申请人分页查询审批或汇报列表
    //isRecord: true 汇报 false 审批
    public static void getApplyerList(Context context, long applyerId, int stype, boolean isRecord, PageInfo pageInfo,
                                      INetCallBack<List<ApprovalModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        // The URL starts empty and is always replaced by one of the two branches below.
        String url = "";
        if (isRecord) {
            url = "/report/applyer/list";
        } else {
            url = "/approval/applyer/list";
        }
        RequestParams params = new RequestParams();
        // pageInfo is dereferenced here with no null check, so callers must always pass one.
        // applyerId and stype below are sent even when zero.
        params.put("page", "" + pageInfo.getPageNum());
        params.put("size", "" + pageInfo.getSize());
        params.put("applyerId", "" + applyerId);
        params.put("stype", "" + stype);
        client.requestCustom(context, false, url, params, new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                ArrayApprovalResData dataList = gson.fromJson(response, ArrayApprovalResData.class);
                // Overwrites the caller's PageInfo with the paging info from the response. A
                // caller that reuses the same object sees the server's current page state once
                // parsing has run.
                pageInfo.copy(dataList.getPageInfo());
                return dataList.getArrayData();
            }
        }, back);
    }

    //获取关系记录
    public static void getRelationRecord(Context context, long personId, long organizeId, int checkingAble, INetCallBack<RecordInfo> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/relation/record";
        RequestParams params = new RequestParams();
        // The numeric overloads of put are used here instead of string concatenation. All three
        // values are sent unconditionally.
        params.put("personId", personId);
        params.put("organizeId", organizeId);
        params.put("checkingAble", checkingAble);
        client.requestCustom(context, false, url, params, new IParser<RecordInfo>() {
            @Override
            public RecordInfo parse(Gson gson, int statusCode, Headers headers, String response) {
                // Maps the body into RecordInfoResData and returns its inner RecordInfo.
                return gson.fromJson(response, RecordInfoResData.class).getData();

            }
        }, back);

    }

    //人员假勤时间配置
    public static void getPersonnelFalseTime(Context context, INetStdCallback<StdResponse<PersonnelFalseTimeBean>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/person/personnelFalseTime";
        RequestParams params = new RequestParams();
        client.getStdResponse(context, url, params, PersonnelFalseTimeBean.class, callback);
    }


    //预算项目查询(带参数）
    public static void getBudgetList(Context context, long organizeId, INetStdCallback<StdListResponse<BudgetBean>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/budgetProject/list";
        RequestParams params = new RequestParams();
        // unhide is fixed at 1 for every call. Only organizeId varies.
        params.put("unhide", 1);
        params.put("organizeId", organizeId);
        // getStdListResponse takes the callback before the bean class, the reverse of the
        // getStdResponse argument order.
        client.getStdListResponse(context, url, params, callback, BudgetBean.class);
    }


    //按消息类型分页获取审批或汇报列表
    public static void getApprovalList(Context context, MessageType type, PageInfo pageInfo, int flowStatus, String search,
                                       int status, String title, Integer[] statusArray, INetCallBack<List<ApprovalModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "";
        RequestParams params = new RequestParams();
        // Each MessageType gets its own path. flowStatus is added only for FLOW, and statusArray
        // only for APPROVAL. The later filters apply to every type.
        if (type == MessageType.FLOW) {
            url = "/approval/flow/list";
            if (flowStatus > 0) {
                params.put("flowStatus", "" + flowStatus);
            }
        } else if (type == MessageType.APPROVAL) {
            url = "/approval/list";
            // statusArray is sent only when no single positive status is given. It goes out as a
            // JSON array string. For example, status 0 with {1, 2} sends statusArray=[1,2]. Status
            // 3 sends status=3 and drops the array.
            if (status <= 0 && statusArray != null && statusArray.length > 0) {
                params.put("statusArray", NetUtils.getGson().toJson(statusArray));
            }
        } else if (type == MessageType.COPYTOMINE) {
            url = "/approval/copy/list";
        } else if (type == MessageType.RECORD_TO_ME) {
            url = "/report/received/list";
        } else if (type == MessageType.RECORD_FROM_ME) {
            url = "/report/list";
        }
        // search is sent only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        if (status > 0) {
            params.put("status", "" + status);
        }
        // A title equal to the literal 全部 (meaning all) is treated like no title and left out.
        if (!TextUtils.isEmpty(title) && !"全部".equals(title)) {
            params.put("title", title);
        }
        // pageInfo is optional here. When it is null, no paging parameters go out, and the parser
        // below skips the copy to match.
        if (pageInfo != null) {
            params.put("page", "" + pageInfo.getPageNum());
            params.put("size", "" + pageInfo.getSize());
        }
        client.requestCustom(context, false, url, params, new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                // The response shape is the same for all message types, so one parser serves every
                // path chosen above.
                ArrayApprovalResData data = gson.fromJson(response, ArrayApprovalResData.class);
                if (pageInfo != null) {
                    pageInfo.copy(data.getPageInfo());
                }
                return data.getArrayData();
            }
        }, back);
    }

    //评论
    public static void commentApproval(Context context, long approvalId, boolean isRecord, String content, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "";
        if (isRecord) {
            url = "/report/comment";
        } else {
            url = "/approval/comment";
        }

        RequestParams params = new RequestParams();
        // approvalId is always sent. content is added only when non-empty, so an empty comment
        // still reaches the server with the id alone.
        params.put("approvalId", "" + approvalId);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", "" + content);
        }
        client.requestCustom(context, true, url, params, null, back);
    }

    //审批抄送标记已读
    public static void markRead(Context context, long approvalId, boolean isRecord, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "";
        if (isRecord) {
            url = "/report/read";
        } else {
            // For approvals, the read mark goes through the copy path, the list of approvals
            // copied to the user. Reports use their own read path.
            url = "/approval/copy/read";
        }
        RequestParams params = new RequestParams();
        params.put("approvalId", "" + approvalId);
        client.requestCustom(context, true, url, params, null, back);
    }

    //审批抄送全部标记已读
    public static void markAllRead(Context context, boolean isRecord, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "";
        if (isRecord) {
            url = "/report/readall";
        } else {
            url = "/approval/copy/readall";
        }

        // Marks everything in one call with no parameters, so the scope comes from the chosen path
        // alone.
        client.requestCustom(context, true, url, new RequestParams(), null, back);
    }

    //待办提醒
    public static void remindApproval(Context context, long approvalId, int remindType, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/remind";
        RequestParams params = new RequestParams();
        params.put("approvalId", "" + approvalId);
        // Both values go out as strings through concatenation. remindType is not range-checked
        // here.
        params.put("remindType", "" + remindType);
        client.requestCustom(context, true, url, params, null, back);
    }

    //审批撤回
    public static void revokeApproval(Context context, long approvalId, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/revoke";
        RequestParams params = new RequestParams();
        // Only the id is sent. The request carries nothing about which user is revoking.
        params.put("approvalId", "" + approvalId);
        client.requestCustom(context, true, url, params, null, back);
    }

    //提交工作反馈
    public static void submitReceipt(Context context, long approvalId, String receiptContent, String receiptAttach, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/receipt";
        RequestParams params = new RequestParams();
        params.put("approvalId", "" + approvalId);
        // Text and attachment are each optional, and an empty string is treated the same as null.
        // A request with both empty still sends approvalId.
        if (!TextUtils.isEmpty(receiptContent)) {
            params.put("receiptContent", "" + receiptContent);
        }
        if (!TextUtils.isEmpty(receiptAttach)) {
            params.put("receiptAttach", "" + receiptAttach);
        }
        client.requestCustom(context, true, url, params, null, back);
    }

    //审批受理
    public static void dealApproval(Context context, long approvalId, int status, String comment, long personId, int doAttach, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/deal";
        RequestParams params = new RequestParams();
        params.put("approvalId", "" + approvalId);
        // status is always sent as given. personId goes out only when positive, and comment only
        // when non-empty. doAttach is always sent through the numeric put overload, zero included.
        params.put("status", "" + status);
        if (personId > 0) {
            params.put("personId", "" + personId);
        }
        if (!TextUtils.isEmpty(comment)) {
            params.put("comment", "" + comment);
        }
        params.put("doAttach", doAttach);
        client.requestCustom(context, true, url, params, null, back);
    }


    //获取审批类型模块
    public static void getApprovalModuleList(Context context, INetCallBack<List<ApprovalModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/module/list";
        // The module list takes no parameters and no paging. The parser returns the array part of
        // ArrayApprovalResData and ignores its page info.
        client.requestCustom(context, false, url, new RequestParams(), new IParser<List<ApprovalModel>>() {
            @Override
            public List<ApprovalModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, ArrayApprovalResData.class).getArrayData();
            }
        }, back);
    }

    //审批获取
    public static void getApprovalInfo(Context context, long approvalId, String fromType, INetCallBack<ApprovalModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/info";
        RequestParams params = new RequestParams();
        params.put("approvalId", "" + approvalId);
        // fromType is optional and passed through unchanged when present.
        if (!TextUtils.isEmpty(fromType)) {
            params.put("fromType", fromType);
        }
        client.requestCustom(context, true, url, params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, ApprovalResData.class).getData();
            }
        }, back);
    }

    //审批条件表单获取
    public static void getApprovalCondition(Context context, long approvalId, String cells, INetCallBack<ApprovalModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/condition";
        RequestParams params = new RequestParams();
        // Both inputs are optional here. String.valueOf produces the same text as the "" + form
        // used elsewhere, for example 7 becomes "7".
        if (approvalId > 0) {
            params.put("approvalId", String.valueOf(approvalId));
        }
        if (!TextUtils.isEmpty(cells)) {
            params.put("cells", cells);
        }
        client.requestCustom(context, true, url, params, new IParser<ApprovalModel>() {
            @Override
            public ApprovalModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, ApprovalResData.class).getData();
            }
        }, back);
    }

    //预算报销查询
    public static void getFinanceList(Context context, long approvalId, long projectId, INetCallBack<ArrayList<FinanceModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/finance/list";
        RequestParams params = new RequestParams();
        // approvalId and projectId are both sent unconditionally, zero included.
        params.put("approvalId", "" + approvalId);
        params.put("projectId", "" + projectId);
        client.requestCustom(context, true, url, params, new IParser<ArrayList<FinanceModel>>() {
            @Override
            public ArrayList<FinanceModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                // Returns an ArrayList rather than a List, matching the type getArrayData gives
                // back on ArrayFinanceModelResData.
                return gson.fromJson(response, ArrayFinanceModelResData.class).getArrayData();
            }
        }, back);
    }

    //获取角色列表
    public static void getRoleList(Context context, PageInfo pageInfo, INetCallBack<List<PostModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/role/list";
        RequestParams params = new RequestParams();
        // Paging is optional. With a null pageInfo the role list is requested without page or
        // size, and the copy below is skipped.
        if (pageInfo != null) {
            params.put("page", "" + pageInfo.getPageNum());
            params.put("size", "" + pageInfo.getSize());
        }
        client.requestCustom(context, false, url, params, new IParser<List<PostModel>>() {
            @Override
            public List<PostModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                ArrayPostResData data = gson.fromJson(response, ArrayPostResData.class);
                if (pageInfo != null) {
                    pageInfo.copy(data.getPageInfo());
                }
                return data.getArrayData();
            }
        }, back);
    }

    //获取签到记录列表
    public static void getSignDayList(Context context, INetCallBack<ArrayList<SignDayModel>> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/list";
        client.requestCustom(context, false, url, new RequestParams(), new IParser<ArrayList<SignDayModel>>() {
            @Override
            public ArrayList<SignDayModel> parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, ArraySignDayResData.class).getArrayData();
            }
        }, back);
    }

    //获取签到打卡规则
    public static void checkSignRule(Context context, double latitude, double longitude, INetCallBack<SignRuleModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/check";
        RequestParams params = new RequestParams();
        // Coordinates go out as Double.toString text, for example 31.23 becomes "31.23". Very
        // small magnitudes would use exponent form such as 1.0E-4.
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        client.requestCustom(context, false, url, params, new IParser<SignRuleModel>() {
            @Override
            public SignRuleModel parse(Gson gson, int statusCode, Headers headers, String response) {
                // Maps the body into SignRuleResData and returns the inner SignRuleModel.
                // getPreCheckRule reuses the same wrapper for its own path.
                return gson.fromJson(response, SignRuleResData.class).getData();
            }
        }, back);
    }

    //获取打卡地址
    public static void getSignAddress(Context context, double latitude, double longitude, INetCallBack<SignDayModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/address";
        RequestParams params = new RequestParams();
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        client.requestCustom(context, true, url, params, new IParser<SignDayModel>() {
            @Override
            public SignDayModel parse(Gson gson, int statusCode, Headers headers, String response) {
                // Maps the body into SignDayResData and returns the inner SignDayModel. clockIn
                // reuses this unwrapping.
                return gson.fromJson(response, SignDayResData.class).getData();
            }
        }, back);
    }

    //打卡
    public static void clockIn(Context context, boolean isAutoRefresh, double latitude, double longitude, String locationName, INetCallBack<SignDayModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/clock";
        // isAutoRefresh swaps the clock path for the update path. The same coordinates and
        // location name are sent either way.
        if (isAutoRefresh) {
            url = "/signin/update";
        }

        RequestParams params = new RequestParams();
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        // locationName is passed without concatenation, unlike the coordinates above.
        params.put("location", locationName);
        client.requestCustom(context, true, url, params, new IParser<SignDayModel>() {
            @Override
            public SignDayModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, SignDayResData.class).getData();
            }
        }, back);
    }

    //关闭定位签到
    public static void closeSignIn(Context context, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/close";

        // An empty RequestParams is passed with no parser, so the call carries nothing but the
        // path.
        RequestParams params = new RequestParams();
        client.requestCustom(context, false, url, params, null, back);
    }


    //获取打卡数据
    public static void getClockStatistics(final Context context, String monthStr, long personId, INetCallBack<ClockStatisticsModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/statistics";

        RequestParams params = new RequestParams();
        // monthStr is sent exactly as given, with no format check here. personId goes out only
        // when positive, through the numeric put overload.
        params.put("month", monthStr);
        if (personId > 0) {
            params.put("personId", personId);
        }

        client.requestCustom(context, true, url, params, new IParser<ClockStatisticsModel>() {
            @Override
            public ClockStatisticsModel parse(Gson gson, int statusCode, Headers headers, String response) {
                // Maps the body into ClockStatisticsResData and returns the inner
                // ClockStatisticsModel.
                return gson.fromJson(response, ClockStatisticsResData.class).getData();
            }
        }, back);
    }

    //签到前获取打卡规则
    public static void getPreCheckRule(Context context, INetCallBack<SignRuleModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/signin/beforeCheck";

        // Sends no parameters, unlike checkSignRule, which adds coordinates. Both parse into the
        // same SignRuleModel.
        RequestParams params = new RequestParams();
        client.requestCustom(context, false, url, params, new IParser<SignRuleModel>() {
            @Override
            public SignRuleModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, SignRuleResData.class).getData();
            }
        }, back);
    }

    //获取审批相关的打卡时间
    public static void getPunchTimes(Context context, long approvalId, String typeName, long startTime, long endTime, INetCallBack<PunchTimeModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approval/checking";

        RequestParams params = new RequestParams();
        // approvalId is always sent. Start and end times are each left out when zero or negative.
        params.put("approvalId", approvalId);
        if (startTime > 0) {
            params.put("startTime", startTime);
        }
        if (endTime > 0) {
            params.put("endTime", endTime);
        }
        // The value goes out under the key type, not typeName, and only when non-empty.
        if (!TextUtils.isEmpty(typeName)) {
            params.put("type", typeName);
        }

        client.requestCustom(context, true, url, params, new IParser<PunchTimeModel>() {
            @Override
            public PunchTimeModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, PunchTimeResData.class).getData();
            }
        }, back);
    }

    //获取产品详情列表
    public static void getProductList(final Context context, String value, PageInfo pageInfo, INetStdCallback<StdListResponse<ProductBean>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/jdy/product/list";

        RequestParams params = new RequestParams();
        // pageInfo must be non-null. It is only read here and is never updated from the response,
        // unlike the requestCustom list methods.
        params.put("page", "" + pageInfo.getPageNum());
        params.put("size", "" + pageInfo.getSize());
        if (!TextUtils.isEmpty(value)) {
            params.put("search", value);
        }

        client.getStdListResponse(context, url, params, callback, ProductBean.class);
    }

    //------------------------------------------考核评分---------------------------------------------
    public static void getFormTaskInfo(Context context, long formRecordId, INetCallBack<FormTaskModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/formRecord/info";
        // The two-argument RequestParams constructor seeds the request with formRecordId, so no
        // separate put is needed.
        client.requestCustom(context, true, url, new RequestParams("formRecordId", formRecordId), new IParser<FormTaskModel>() {
            @Override
            public FormTaskModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, FormTaskResData.class).getData();
            }
        }, back);
    }

    public static void commitFormTask(Context context, long formRecordId, FormModel form, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/formRecord/commit";
        RequestParams params = new RequestParams("formRecordId", formRecordId);
        // The whole FormModel is serialized to one JSON string by a new Gson and sent as the
        // single form parameter beside formRecordId.
        params.put("form", new Gson().toJson(form));
        client.requestCustom(context, true, url, params, null, back);
    }

    public static void getAssessScoreInfo(Context context, long scoreRecordId, INetCallBack<AssessScoreModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/scoreRecord/info";
        // Same pattern as getFormTaskInfo, keyed by scoreRecordId and unwrapped through
        // AssessScoreResData.
        client.requestCustom(context, true, url, new RequestParams("scoreRecordId", scoreRecordId), new IParser<AssessScoreModel>() {
            @Override
            public AssessScoreModel parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, AssessScoreResData.class).getData();
            }
        }, back);

    }

    public static void commitAssessScore(Context context, long scoreRecordId, FormModel form, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/scoreRecord/commit";
        RequestParams params = new RequestParams("scoreRecordId", scoreRecordId);
        // The form goes out as a JSON string, as in commitFormTask. Only the id key and the path
        // differ.
        params.put("form", new Gson().toJson(form));
        client.requestCustom(context, true, url, params, null, back);
    }

    //项目查询
    public static void getProjectInfo(Context context, boolean isParent, long projectId, INetCallBack<ProjectModel> back) {
        BaseHttpClient client = XZNetClient.getInstance();
        // isParent selects the parent-info path. Both paths take the same projectId and return a
        // ProjectModel.
        String url = isParent ? "/project/parentInfo" : "/project/info";
        RequestParams params = new RequestParams();
        params.put("projectId", "" + projectId);
        client.requestCustom(context, true, url, params, new IParser<ProjectModel>() {
            @Override
            public ProjectModel parse(Gson gson, int statusCode, Headers headers, String response) {
                // Maps the body into ProjectModelResData and returns only its inner ProjectModel.
                ProjectModelResData data = gson.fromJson(response, ProjectModelResData.class);
                return data.getData();
            }
        }, back);
    }

    //新增项目
    public static void addProject(Context context, String project, long parentId, INetCallBack back) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/project/add";
        RequestParams params = new RequestParams();
        // name is sent only when non-empty. parentId is always sent, so a parentId of 0 goes out
        // as "0".
        if (!TextUtils.isEmpty(project)) {
            params.put("name", project);
        }
        params.put("parentId", "" + parentId);
        client.requestCustom(context, true, url, params, null, back);
    }

    //设置审批为关注或是未关注
    public static void editApprovalFavorite(Context context, long approvalId, INetStdCallback<StdResponse<Void>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        String url = "/approvalFavorites/edit";
        RequestParams params = new RequestParams();
        // Only approvalId is sent. The request carries no desired favorite state.
        params.put("approvalId", approvalId);
        // Void.class tells getStdResponse that no data object is expected in the response.
        client.getStdResponse(context, url, params, Void.class, callback);
    }


}
