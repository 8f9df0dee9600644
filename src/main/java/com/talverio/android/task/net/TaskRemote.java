/*
 * Static entry points for the task module's mission requests, each building RequestParams and
 * handing them to the shared XZNetClient singleton with an endpoint path and an optional parser.
 * List calls deserialize into ArrayJobResData, copy its paging info into the caller's PageInfo and
 * pass the array on, while single-mission calls unwrap TaskJobResData. The caller's PageInfo is
 * read to build the request and then overwritten during parsing, so one instance follows the
 * server's paging across successive loads. Operation-style calls pass a null parser.
 */
package com.talverio.android.task.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Logger;
import com.talverio.android.task.bean.JobStatusTypeFilter;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class TaskRemote {
    /**
     * Requests one page of favourites using size and page number from info; when the response is
     * parsed, info is overwritten with the server's paging, so the caller's object changes as a
     * side effect.
     */
    public static void loadFavoriteJobs(Context context, PageInfo info, INetCallBack<List<TaskJob>> netCallBack) {
        XZNetClient.getInstance().requestCustom(context, false, "/approvalFavorites/list", NetParams.pageParams(info.getSize(), info.getPageNum()), new IParser<List<TaskJob>>() {
            @Override
            public List<TaskJob> parse(Gson gson, int code, Headers headers, String result) {
                ArrayJobResData arrayJobResData = gson.fromJson(result, ArrayJobResData.class);
                info.copy(arrayJobResData.getPageInfo());
                return arrayJobResData.getArrayData();
            }
        }, netCallBack);
    }

    /**
     * Sends the operation code under the recordType key for the given mission, with a null parser.
     */
    public static void sendMissionOperation(Context context, long missionId, int operation, INetCallBack netCallBack) {
        RequestParams params = new RequestParams();
        params.put("missionId", missionId);
        params.put("recordType", operation);
        XZNetClient.getInstance().requestCustom(context, true, "/mission/operation", params, null, netCallBack);
    }

    /**
     * Same flow as loadFavoriteJobs against the mission index path: paging is read from pageInfo
     * and written back into it when the response is parsed.
     */
    public static void loadMissionIndex(Context context, PageInfo pageInfo, INetCallBack<List<TaskJob>> netCallBack) {
        XZNetClient.getInstance().requestCustom(context, false, "/mission/index", NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum()), new IParser<List<TaskJob>>() {
            @Override
            public List<TaskJob> parse(Gson gson, int code, Headers headers, String result) {
                ArrayJobResData arrayJobResData = gson.fromJson(result, ArrayJobResData.class);
                pageInfo.copy(arrayJobResData.getPageInfo());
                return arrayJobResData.getArrayData();
            }
        }, netCallBack);
    }

    /**
     * Fetches one mission and returns the data field of TaskJobResData.
     */
    public static void loadMissionInfo(Context context, long missionId,int infoState, INetCallBack<TaskJob> netCallBack) {
        RequestParams params = new RequestParams("missionId",missionId);
        // infoState is sent only when it is exactly 100; any other value, including 0, leaves the
        // parameter out.
        if(infoState == 100){
            params.put("infoState",infoState);
        }
        XZNetClient.getInstance().requestCustom(context, false, "/mission/info", params, new IParser<TaskJob>() {
            @Override
            public TaskJob parse(Gson gson, int code, Headers headers, String result) {
                TaskJobResData taskJobResData = gson.fromJson(result, TaskJobResData.class);
                return taskJobResData.getData();
            }
        }, netCallBack);
    }

    /**
     * Filter-only form of queryMissions that passes a null name, so no name parameter is sent.
     */
    public static void loadMissionsByFilter(Context context, PageInfo info, long beginTime, long endTime,
        List<Integer> ruleTypes, List<Integer> statuses, List<Integer> priorities, int infoState,
        INetCallBack<List<TaskJob>> netCallBack) {
        queryMissions(context, info, null, beginTime, endTime, ruleTypes, statuses, priorities, infoState, netCallBack);
    }

    /**
     * Builds the mission list request from paging plus optional filters, adding each filter only
     * when it is set, and parses the reply like the other list calls.
     */
    public static void queryMissions(Context context, PageInfo info, String name, long beginTime, long endTime,
        List<Integer> ruleTypes, List<Integer> statuses, List<Integer> priorities, int infoState,
        INetCallBack<List<TaskJob>> netCallBack) {
        RequestParams params = NetParams.pageParams(info.getSize(), info.getPageNum());
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        // Times are sent only when positive, so 0 means no bound; each one sent is also logged in
        // formatted form at error level.
        if (beginTime > 0) {
            Logger.e(DateTime.format(beginTime));
            params.put("fromTime", beginTime);
        }

        if (endTime > 0) {
            Logger.e(DateTime.format(endTime));
            params.put("toTime", endTime);
        }

        // Each non-empty list goes out as a JSON array string, e.g. [1, 3] becomes "[1,3]"; null
        // or empty lists add nothing.
        if (ruleTypes != null && ruleTypes.size() > 0) {
            params.put("ruleTypes", new Gson().toJson(ruleTypes));
        }

        if (statuses != null && statuses.size() > 0) {
            params.put("statuses", new Gson().toJson(statuses));
        }

        if (priorities != null && priorities.size() > 0) {
            params.put("priorityList", new Gson().toJson(priorities));
        }

        // An infoState of 0 maps to 100, e.g. 0 sends state=100 while 3 sends state=3.
        params.put("state", infoState == 0 ? 100 : infoState);
        XZNetClient.getInstance().requestCustom(context, false, "/mission/list", params, new IParser<List<TaskJob>>() {
            @Override
            public List<TaskJob> parse(Gson gson, int code, Headers headers, String result) {
                ArrayJobResData arrayJobResData = gson.fromJson(result, ArrayJobResData.class);
                info.copy(arrayJobResData.getPageInfo());
                return arrayJobResData.getArrayData();
            }
        }, netCallBack);
    }

    /**
     * Name-only search: zero times, null lists and infoState 0 mean the request carries paging,
     * the name when non-empty, and state=100.
     */
    public static void searchMissions(Context context, PageInfo info, String name,
        INetCallBack<List<TaskJob>> netCallBack) {
        queryMissions(context, info, name, 0, 0, null, null, null, 0, netCallBack);
    }

    /**
     * Loads the filter options and returns the data field of JobStatusTypeFilterResData.
     */
    public static void loadJobStatusTypes(Context context, INetCallBack<JobStatusTypeFilter> netCallBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/mission/ruleStatusList", new RequestParams(), new IParser<JobStatusTypeFilter>() {
            @Override
            public JobStatusTypeFilter parse(Gson gson, int code, Headers headers, String result) {
                return gson.fromJson(result, JobStatusTypeFilterResData.class).getData();
            }
        }, netCallBack);
    }

    /**
     * Sends the mission id and top value unchanged, with a null parser.
     */
    public static void setMissionTop(Context context, long missionId, int top, INetCallBack netCallBack) {
        RequestParams params = new RequestParams();
        params.put("missionId", missionId);
        params.put("top", top);
        XZNetClient.getInstance().requestCustom(context, false, "/mission/top", params, null, netCallBack);
    }

    /**
     * Creates or edits a mission: a positive missionId is sent and selects /mission/edit,
     * otherwise /mission/add is used, e.g. id 0 goes to add with no missionId field. A null
     * mission sends only the optional subMissions and attachs strings to /mission/add.
     */
    public static void saveMission(Context context, TaskJob mission, String subMissions, String attachs,
        INetCallBack<TaskJob> netCallBack) {
        RequestParams params = new RequestParams();

        if (mission != null) {
            if (mission.getMissionId() > 0) {
                params.put("missionId", mission.getMissionId());
            }
            params.put("projectId", mission.getProjectId());
            params.put("name", mission.getName());
            params.put("executorId", mission.getExecutorId());
            params.put("description", mission.getDescription());

            // Start and end times are omitted unless positive, so 0 leaves them unset on the
            // server request.
            if (mission.getStartTime() > 0) {
                params.put("startTime", mission.getStartTime());
            }
            if (mission.getEndTime() > 0) {
                params.put("endTime", mission.getEndTime());
            }
            params.put("priority", mission.getPriority());
        }

        if (!TextUtils.isEmpty(subMissions)) {
            params.put("subMissons", subMissions);
        }

        if (!TextUtils.isEmpty(attachs)) {
            params.put("attachs", attachs);
        }

        // The path repeats the missionId check above, so the edit path is chosen exactly when
        // missionId was added to the parameters.
        XZNetClient.getInstance().requestCustom(context, true, mission != null && mission.getMissionId() > 0 ? "/mission/edit" : "/mission/add", params, new IParser<TaskJob>() {
            @Override
            public TaskJob parse(Gson gson, int code, Headers headers, String result) {
                TaskJobResData taskJobResData = gson.fromJson(result, TaskJobResData.class);
                return taskJobResData.getData();
            }
        }, netCallBack);
    }
}
