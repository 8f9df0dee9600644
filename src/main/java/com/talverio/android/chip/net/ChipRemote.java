/*
 * Static wrappers for the chip service endpoints: each builds RequestParams, takes the shared
 * XZNetClient instance and calls requestCustom with a path, an optional IParser and the caller's
 * callback. List calls parse through the matching Array...ResData wrapper and return getArrayData,
 * and single-record calls return the wrapper's data field. Four calls pass a null parser and take
 * a raw INetCallBack. The boolean second argument is true for the add, delete, loss, info and
 * untie calls and false for the four list calls.
 */
package com.talverio.android.chip.net;

import android.content.Context;

import com.google.gson.Gson;
import com.talverio.android.chip.bean.ChipBindFamily;
import com.talverio.android.chip.bean.SchoolClass;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.talverio.android.chip.bean.UHFChip;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class ChipRemote {

    /**
     * 绑定安全卡
     *
     * @param familyId   家长id
     * @param studentUhf 芯片号
     */
    public static void bindFamilyChip(Context context, long familyId, String studentUhf, INetCallBack<ChipBindFamily> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("familyId", familyId);
        params.put("studentUhf", studentUhf);
        // The parser reads the body into ChipBindFamilyResData and returns its data field, which
        // is null when the response carries no data object.
        client.requestCustom(context, true, "/studentUhf/v2/add", params, new IParser<ChipBindFamily>() {
            @Override
            public ChipBindFamily parse(Gson gson, int httpCode, Headers headers, String response) {
                ChipBindFamilyResData resData = gson.fromJson(response, ChipBindFamilyResData.class);
                return resData.getData();
            }
        }, callback);
    }

    /**
     * 学生绑定校园卡
     */
    public static void bindStudentChip(Context context, long studentId, String studentUhf, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentId", studentId);
        params.put("studentUhf", studentUhf);
        // This student-card binding posts studentId to /studentUhf/add, while bindFamilyChip sends
        // familyId to /studentUhf/v2/add and also parses a result.
        client.requestCustom(context, true, "/studentUhf/add", params, null, callback);
    }

    /**
     * 删除安全卡或者校园卡
     *
     * @param studentUhf uhf
     */
    public static void deleteChip(Context context, String studentUhf, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentUhf", studentUhf);
        client.requestCustom(context, true, "/studentUhf/v2/delete", params, null, callback);
    }

    /**
     * Reports a card as lost, with the same request shape as deleteChip: keyed only by the chip
     * number, no parser, and only the /v2/loss path differs.
     */
    public static void reportChipLoss(Context context, String studentUhf, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentUhf", studentUhf);
        client.requestCustom(context, true, "/studentUhf/v2/loss", params, null, callback);
    }


    /**
     * 根据班级id 找到安全卡绑定的情况
     *
     * @param classRoomId 班级id
     */
    public static void listClassStudentChips(Context context, long classRoomId,
                                             INetCallBack<List<SchoolClassStudent>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        // The parser unwraps ArraySchoolClassStudentResData, so a body without a data object
        // reaches the callback as an empty list.
        client.requestCustom(context, false, "/studentUhf/v2/list", params, new IParser<List<SchoolClassStudent>>() {
            @Override
            public List<SchoolClassStudent> parse(Gson gson, int httpCode, Headers headers, String response) {
                ArraySchoolClassStudentResData resData = gson.fromJson(response, ArraySchoolClassStudentResData.class);
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 查看安全卡或者校园卡信息
     *
     * @param studentUhf 芯片号
     */
    public static void getChipInfo(Context context, String studentUhf,
                                   INetCallBack<UHFChip> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentUhf", studentUhf);
        // The parser returns the UHFChipResData data field, which can be null;
        // ChipDiscernResultActivity.queryChip checks for that before using it.
        client.requestCustom(context, true, "/studentUhf/info", params, new IParser<UHFChip>() {
            @Override
            public UHFChip parse(Gson gson, int httpCode, Headers headers, String response) {
                UHFChipResData resData = gson.fromJson(response, UHFChipResData.class);
                return resData.getData();
            }
        }, callback);
    }

    /**
     * 查找安全卡信息， 按学生id
     *
     * @param studentId 学生id
     */
    public static void listFamilyChips(Context context, long studentId,
                                       INetCallBack<List<ChipBindFamily>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentId", studentId);
        // Lists the family-bound safety cards for one student, and an absent data object becomes
        // an empty list through ArrayChipBindFamilyResData.
        client.requestCustom(context, false, "/studentUhf/v2/familyList", params, new IParser<List<ChipBindFamily>>() {
            @Override
            public List<ChipBindFamily> parse(Gson gson, int httpCode, Headers headers, String response) {
                ArrayChipBindFamilyResData resData = gson.fromJson(response, ArrayChipBindFamilyResData.class);
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 列出所有教室
     */
    public static void listSchoolClasses(Context context, INetCallBack<List<SchoolClass>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        // Takes no filter of its own; NetParams.baseParams supplies the request parameters instead
        // of a new RequestParams.
        client.requestCustom(context, false, "/classroom/manage/list", NetParams.baseParams(), new IParser<List<SchoolClass>>() {
            @Override
            public List<SchoolClass> parse(Gson gson, int httpCode, Headers headers, String response) {
                ArraySchoolClassResData resData = gson.fromJson(response, ArraySchoolClassResData.class);
                return resData.getArrayData();
            }
        }, callback);
    }


    /**
     * 列出学生一共绑定的卡片
     */
    public static void listStudentChips(final Context context,long studentId, INetCallBack<List<UHFChip>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("studentId", studentId);
        // Uses the non-v2 list path keyed by studentId and yields UHFChip records, each carrying
        // the studentUhfId that unbindChip expects.
        client.requestCustom(context, false, "/studentUhf/list", params, new IParser<List<UHFChip>>() {
            @Override
            public List<UHFChip> parse(Gson gson, int httpCode, Headers headers, String response) {
                ArrayUHFChipResData resData = gson.fromJson(response, ArrayUHFChipResData.class);
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 解绑芯片
     */
    public static void unbindChip(Context context, long studentUhfId, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();
        // Unbinding keys on the binding record id studentUhfId, not on the chip number that
        // deleteChip and reportChipLoss send.
        RequestParams params = new RequestParams("studentUhfId", studentUhfId);
        client.requestCustom(context, true, "/studentUhf/untie", params, null, callback);
    }
}
