/*
 * Static wrappers that send the teaching center's requests to the backend and hand the results
 * back through callbacks. Each method builds a RequestParams from its arguments and passes it to
 * the XZNetClient singleton through requestCustom, getStdResponse or getStdListResponseWithPath.
 * Read calls supply an anonymous IParser that reads the JSON into a wrapper class and returns that
 * wrapper's array. Write calls pass a null parser. The class keeps no state of its own. Paged
 * reads share state with the caller through the PageInfo passed in: the parser copies the server's
 * page info into it, and the next call builds its page number from that object.
 */
package com.talverio.android.teachcenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.album.PhotoShareBean;
import com.talverio.android.teachcenter.bean.old.AlbumDetail;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.bean.old.Comment;
import com.talverio.android.teachcenter.bean.old.DateTime;
import com.talverio.android.teachcenter.bean.old.PhotoUniqueTag;
import com.talverio.android.teachcenter.bean.old.Prepare;
import com.talverio.android.teachcenter.bean.old.PrepareRecord;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;
import com.talverio.android.teachcenter.bean.old.RealiaType;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.old.SkillCategory;
import com.talverio.android.teachcenter.bean.old.SkillCategory1Level;
import com.talverio.android.teachcenter.bean.old.SkillPlanDraw;
import com.talverio.android.teachcenter.bean.old.SkillPlanPrepare;
import com.talverio.android.teachcenter.bean.old.SkillPlanSport;
import com.talverio.android.teachcenter.bean.old.SkillPlanWork;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.bean.old.StudentCoursePhoto;
import com.talverio.android.teachcenter.bean.old.StudentPerformance;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;
import com.talverio.android.teachcenter.bean.old.TCAlbum;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * Has no fields; each method is static and returns nothing, so its outcome reaches the caller only
 * through the callback it receives.
 */
public class TCRemote {

    /**
     * 获取用于课程安排的实作类型
     *
     * @param classRoomId  班级ID
     * @param planningAble 是否可用于课程安排 1是 0否
     */
    public static void listRealiaTypes(Context context, long classRoomId, boolean planningAble, INetCallBack<List<RealiaType>> callback) {
        // Each method fetches the same XZNetClient instance through getInstance() instead of
        // keeping a client of its own.
        BaseHttpClient client = XZNetClient.getInstance();

        // Starts from NetParams.baseParams(), not from a bare RequestParams as
        // getSkillPlanPrepares does, so whatever values baseParams carries are part of this
        // request.
        RequestParams params = NetParams.baseParams();
        params.put("classRoomId", classRoomId);
        // The boolean goes over the wire as an int, e.g. planningAble = true sends planningAble=1
        // and false sends 0.
        params.put("planningAble", planningAble ? 1 : 0);

        client.requestCustom(context, true, "/work/realia/type", params, new IParser<List<RealiaType>>() {
            @Override
            public List<RealiaType> parse(Gson gson, int code, Headers headers, String json) {
                // Gson reads the whole body into ArrayRealiaTypeResData, and only its array is
                // passed on; any other fields of the wrapper are dropped.
                return gson.fromJson(json, ArrayRealiaTypeResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 获取教学计划
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     * @param day         待制定课程安排日期
     */
    public static void getSkillPlanPrepares(Context context, long classRoomId, long subjectId, long day,
                                          INetCallBack<List<SkillPlanPrepare>> callback) {

        BaseHttpClient client = XZNetClient.getInstance();

        // Built from a bare RequestParams whose first value is classRoomId, so nothing from
        // NetParams.baseParams() is added to this request.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("subjectId", subjectId);
        // day is sent as the raw long the caller passes; it is not converted to another date
        // format here.
        params.put("day", day);

        // Passes false as requestCustom's boolean while the paged planning lists below pass true;
        // the value goes straight through to requestCustom.
        client.requestCustom(context, false, "/planning/timetable/list", params, new IParser<List<SkillPlanPrepare>>
                () {
            @Override
            public List<SkillPlanPrepare> parse(Gson gson, int code, Headers headers, String json) {
                return gson.fromJson(json, ArraySkillPlanPrepareResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 教学计划-绘本列表
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void listPlanBooks(Context context, PageInfo pageInfo, long classRoomId, long subjectId,
                                     INetCallBack<List<SkillPlanDraw>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // The page number comes from pageInfo.nextPage(), unlike listStudentCoursePhotos and
        // getAlbumList, which send getPageNum(). Changing one style to the other changes which page
        // is requested.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.nextPage());
        // The filters are added after the paging values, so they share one RequestParams with size
        // and page.
        params.put("classRoomId", classRoomId);
        params.put("subjectId", subjectId);

        client.requestCustom(context, true, "/planning/book/list", params, new IParser<List<SkillPlanDraw>>() {
            @Override
            public List<SkillPlanDraw> parse(Gson gson, int code, Headers headers, String json) {
                ArraySkillPlanDrawResData resData = gson.fromJson(json, ArraySkillPlanDrawResData.class);
                // The server's page info is copied into the caller's PageInfo inside the parser,
                // before the list reaches the callback, so the next call's nextPage() starts from
                // what this response reported.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 教学计划-作品列表
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void getSkillPlanWorks(Context context, PageInfo pageInfo, long classRoomId, long subjectId,
                                     INetCallBack<List<SkillPlanWork>> callback) {

        BaseHttpClient client = XZNetClient.getInstance();

        // Same paging scheme as listPlanBooks. pageInfo is dereferenced at once, so it must not be
        // null here.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.nextPage());
        params.put("classRoomId", classRoomId);
        params.put("subjectId", subjectId);

        client.requestCustom(context, true, "/planning/work/list", params, new IParser<List<SkillPlanWork>>() {
            @Override
            public List<SkillPlanWork> parse(Gson gson, int code, Headers headers, String json) {
                ArraySkillPlanWorkResData resData = gson.fromJson(json, ArraySkillPlanWorkResData.class);
                // This mutates the caller's PageInfo. If one PageInfo object is shared by two of
                // these lists, it holds the counters from whichever response was parsed last.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 教学计划-体育列表
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void getSkillPlanSports(Context context, PageInfo pageInfo, long classRoomId, long subjectId,
                                      INetCallBack<List<SkillPlanSport>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // pageInfo is required: it is read before the request is built, whereas listSports accepts
        // null.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.nextPage());
        params.put("classRoomId", classRoomId);
        params.put("subjectId", subjectId);

        client.requestCustom(context, true, "/planning/sport/list", params, new IParser<List<SkillPlanSport>>() {
            @Override
            public List<SkillPlanSport> parse(Gson gson, int code, Headers headers, String json) {
                // The wrapper is named ArraySkillSportTeachResData, not after the SkillPlanSport
                // pattern of its neighbours, but it plays the same role and supplies both the page
                // info and the SkillPlanSport array.
                ArraySkillSportTeachResData resData = gson.fromJson(json, ArraySkillSportTeachResData.class);
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 获取体育列表
     *
     * @param name        体育名称关键字，可为空
     * @param classRoomId 班级ID
     * @param pageInfo    分页信息
     */
    public static void listSports(Context context, long classRoomId, PageInfo pageInfo, String name,
                                  INetCallBack<List<Sport>> callback) {
        // Paging is optional here. With pageInfo null, neither size nor page is sent.
        RequestParams params = NetParams.baseParams();
        params.put("classRoomId", classRoomId);

        if (pageInfo != null) {
            // size and page are put by hand using getPageNum(), not through NetParams.pageParams,
            // so the key names are written out in this method.
            params.put("size", pageInfo.getSize());
            params.put("page", pageInfo.getPageNum());
        }

        // TextUtils.isEmpty is true for both null and "", so neither one sends a name key. A
        // keyword such as "run" sends name=run.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        XZNetClient.getInstance().requestCustom(context, true, "/sport/list", params, new IParser<List<Sport>>() {
            @Override
            public List<Sport> parse(Gson gson, int code, Headers headers, String json) {
                ArraySportResData resData = gson.fromJson(json, ArraySportResData.class);
                // The parser holds the same pageInfo reference and runs later, after the response
                // arrives, so it repeats the null check before copying.
                if (pageInfo != null) {
                    pageInfo.copy(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 课程完成人员照片列表
     *
     * @param studentId 学生ID
     */
    public static void loadStudentPhotos(Context context, PageInfo pageInfo, long studentId,
                                               INetCallBack<List<StudentCoursePhoto>> callback) {

        BaseHttpClient client = XZNetClient.getInstance();

        // Uses getPageNum(), not nextPage(), so the page sent is the one the PageInfo holds right
        // now. The caller moves it forward between calls.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum());
        params.put("studentId", studentId);

        client.requestCustom(context, false, "/student/photo/list", params, new IParser<List<StudentCoursePhoto>>() {
            @Override
            public List<StudentCoursePhoto> parse(Gson gson, int code, Headers headers, String json) {
                ArrayStudentCoursePhotoResData resData = gson.fromJson(json, ArrayStudentCoursePhotoResData.class);
                // Overwrites the caller's page state with the server's, as in the other paged
                // lists.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 班级的学生列表
     *
     * @param classRoomId    班级ID
     * @param subjectId      领域科目ID，不大于0时不传
     * @param day            待制定课程安排日期，不大于0时不传
     * @param isTimetable    是否是查课程安排的列表
     */
    public static void listClassStudents(Context context, long classRoomId, long subjectId, long day, boolean isTimetable,
                                         INetCallBack<List<SchoolClassStudent>> callback) {
        // The optional filters are added only when positive. A value of 0 or below leaves the key
        // out instead of sending 0.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        if (subjectId > 0) {
            params.put("subjectId", subjectId);
        }

        if (day > 0) {
            params.put("day", day);
        }

        // isTimetable is always sent, as 1 or 0.
        params.put("isTimetable", isTimetable ? 1 : 0);

        XZNetClient.getInstance().requestCustom(context, false, "/classroom/student/list", params, new IParser<List<SchoolClassStudent>>() {
            @Override
            public List<SchoolClassStudent> parse(Gson gson, int code, Headers headers, String json) {
                // The response is not paged, so the parser returns the array and touches no
                // PageInfo.
                return gson.fromJson(json, ArraySchoolClassStudentResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * Passes 0 for subjectId and day, so listClassStudents' positive checks leave both out, and
     * false for isTimetable. Only classRoomId and isTimetable=0 are sent.
     */
    public static void listAllClassStudents(Context context, long classRoomId,
                                            INetCallBack<List<SchoolClassStudent>> callback) {
        listClassStudents(context, classRoomId, 0, 0, false, callback);
    }

    public static void getSkillCategoryLevels(Context context, long subjectId,
                                                INetCallBack<List<SkillCategory1Level>> callback) {
        // subjectId is the only value. A bare RequestParams is used, so no base values are added.
        RequestParams params = new RequestParams("subjectId", subjectId);

        XZNetClient.getInstance().requestCustom(context, true, "/planning/typeList", params, new IParser<List<SkillCategory1Level>>() {
            @Override
            public List<SkillCategory1Level> parse(Gson gson, int code, Headers headers, String json) {
                // Unwraps the ArraySkillCategory1LevelResData array. The list is not paged.
                return gson.fromJson(json, ArraySkillCategory1LevelResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 领域科目下拉项
     *
     * @param subjectId 领域科目ID
     * @param skillId   技能类型
     */
    public static void getSkillCategories(Context context, long subjectId, long skillId, INetCallBack
            <List<SkillCategory>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("subjectId", subjectId);
        // skillId is sent with no check, so a 0 is sent as 0 and not left out.
        params.put("skillId", skillId);

        client.requestCustom(context, true, "/planning/list", params, new IParser<List<SkillCategory>>() {
            @Override
            public List<SkillCategory> parse(Gson gson, int code, Headers headers, String json) {
                // Returns only the array from ArraySkillCategoryResData.
                return gson.fromJson(json, ArraySkillCategoryResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 评价列表
     *
     * @param classRoomId    班级ID
     * @param evaluationType 评价类型
     * @param time           日期
     */
    public static void listComments(Context context, long classRoomId, int evaluationType, long time,
                                    INetCallBack<List<Comment>> callback) {

        RequestParams params = new RequestParams("evaluationType", evaluationType);
        params.put("classRoomId", classRoomId);
        // The time argument is sent under the key day, not time.
        params.put("day", time);

        XZNetClient.getInstance().requestCustom(context, false, "/evaluation/list", params, new IParser<List<Comment>>() {
            @Override
            public List<Comment> parse(Gson gson, int code, Headers headers, String json) {
                // Comments arrive as one unpaged list unwrapped from ArrayCommentResData.
                return gson.fromJson(json, ArrayCommentResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 修改相册名称
     *
     * @param albumId 相册ID
     * @param name    相册名称
     */
    public static void renameAlbum(Context context, long albumId, String name, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // albumId and name are the only values. name is put with no emptiness check.
        RequestParams params = new RequestParams("albumId", albumId);
        params.put("name", name);
        // With a null parser, nothing in this method turns the response into a typed value. The
        // album and photo write methods below follow the same pattern with the raw INetCallBack.
        client.requestCustom(context, true, "/album/edit", params, null, callback);
    }

    /**
     * 新增|编辑实作记录
     *
     * @param recordId        实作记录Id(新增时传0)
     * @param studentId       学生Id (新增必传)
     * @param realiaMatterId  实作事项Id
     * @param isSync          是否同步
     * @param hasRemind       是否提醒
     * @param recordTime 记录时间
     * @param videoUrl        评价视频
     * @param recordPics      记录照片
     * @param listener        回调接口
     */
    public static void saveWorkRecord(Context context, Long recordId, long studentId, int isSync, int hasRemind, String
            recordPics, String videoUrl, long recordTime, long realiaMatterId, RequestParams params,
                                      INetStdCallback<StdResponse<Void>> listener) {

        // When the caller passes params, its existing values are kept and the fields below are
        // added to that same object, so the caller's RequestParams is modified. When params is
        // null, a new empty one is used.
        if (params == null) {
            params = new RequestParams();
        }

        // isSync and hasRemind are sent as the ints given, and hasRemind goes under the key
        // remind.
        params.put("isSync", isSync);
        params.put("remind", hasRemind);
        // Null or empty photo and video strings are left out, so those keys are missing from the
        // request instead of being sent blank.
        if (!TextUtils.isEmpty(recordPics)) {
            params.put("photos", recordPics);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videoUrl", videoUrl);
        }

        // recordTime is sent on both the add and the edit path.
        params.put("recordTime", recordTime);

        // recordId chooses between edit and add. A recordId of 42 sends recordId=42 to /work/edit.
        // A null, 0 or negative recordId sends studentId and realiaMatterId to /work/add instead.
        if (recordId != null && recordId > 0) {
            // The null case is already excluded by the check above, so unboxing with longValue()
            // cannot throw here.
            params.put("recordId", recordId.longValue());

            // The edit path sends neither studentId nor realiaMatterId, so those arguments are
            // ignored when editing. Void.class means the StdResponse carries no data payload.
            XZNetClient.getInstance().getStdResponse(context, "/work/edit", params, Void.class, listener);
        } else {
            // The add path needs the student and the matter, because no existing record identifies
            // them.
            params.put("studentId", studentId);
            params.put("realiaMatterId", realiaMatterId);

            XZNetClient.getInstance().getStdResponse(context, "/work/add", params, Void.class, listener);
        }
    }

    /**
     * diy方式添加相册
     *
     * @param classRoomId 班级ID
     * @param albumName   相册名称
     */
    public static void addAlbum(Context context, long classRoomId, String albumName, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // Sends only classRoomId and name. The album is created with no photos.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("name", albumName);
        // No parser is passed; the callback gets no parsed album.
        client.requestCustom(context, true, "/album/addByDIY", params, null, callback);
    }

    /**
     * 添加照片至个人库
     *
     * @param albumId     相册ID
     * @param studentId   学生ID列表
     * @param classRoomId 班级ID
     * @param pictures    照片列表信息
     */
    public static void addPhotosToStudent(Context context, long albumId, List<Long> studentId, long classRoomId,
                                          List<AlbumDetail> pictures, INetCallBack callback) {
        // One Gson instance serializes both lists. Each list is sent as a JSON text inside a
        // single form value, e.g. studentIds [5, 9] becomes the string [5,9].
        Gson gson = new Gson();

        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("albumId", albumId);
        // Gson turns a null list into the text null, so the studentIds key is sent even then.
        params.put("studentIds", gson.toJson(studentId));
        params.put("classRoomId", classRoomId);
        // photoVOS carries the AlbumDetail objects as a JSON array, with their fields named the
        // way Gson maps them from the bean.
        params.put("photoVOS", gson.toJson(pictures));
        client.requestCustom(context, true, "/album/addPhotoToStudent", params, null, callback);
    }

    /**
     * 删除相册
     *
     * @param albumId 相册ID
     */
    public static void deleteAlbum(Context context, long albumId, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // albumId is the only value sent.
        RequestParams params = new RequestParams("albumId", albumId);
        client.requestCustom(context, true, "/album/delete", params, null, callback);
    }

    /**
     * 删除照片
     *
     * @param photoIds     照片ID列表 (示例[1，2，3，4])
     * @param photoAlbumId 相册ID
     */
    public static void deletePhotos(Context context, List<Long> photoIds, long photoAlbumId, INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // The id list is serialized first, e.g. [1, 2, 3] becomes the string [1,2,3], the format
        // the parameter comment shows.
        RequestParams params = new RequestParams("photoIds", new Gson().toJson(photoIds));
        params.put("photoAlbumId", photoAlbumId);
        // The album id goes under photoAlbumId, the same key movePhotos and getAlbumDetails use.
        client.requestCustom(context, true, "/photo/deleteList", params, null, callback);
    }

    /**
     * 评价学生
     *
     * @param classRoomId    班级ID
     * @param evaluationType 评价类型
     * @param type           评价结果类型
     * @param studentId      学生ID
     */
    public static void saveComment(Context context, long classRoomId, long studentId, int evaluationType, int type,
                                       String content, INetCallBack callback) {
        // Every field is put without a check. content is sent even when it is null or empty,
        // unlike the optional strings in saveWorkRecord.
        RequestParams params = new RequestParams("evaluationType", evaluationType);
        params.put("classRoomId", classRoomId);
        params.put("type", type);
        params.put("studentId", studentId);
        params.put("content", content);
        XZNetClient.getInstance().requestCustom(context, true, "/evaluation/evaluate", params, null, callback);
    }

    /**
     * 补制定领域科目课程安排-选择绘本
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void selectPlanBook(Context context, long classRoomId, long subjectId, SkillPlanDraw draw,
                                      INetCallBack<Object> callback) {
        // draw must not be null, because its getters are called right away. Each of its fields is
        // copied into its own key.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("subjectId", subjectId);
        params.put("planId", draw.getPlanId());
        params.put("interestType", draw.getInterestType());
        params.put("imageType", draw.getImageType());
        params.put("expressType", draw.getExpressType());
        params.put("duration", draw.getDuration());
        // imageIds is sent only when the bean has a list. An empty list is still sent, as [].
        if (draw.getImageIds() != null) {
            params.put("imageIds", new Gson().toJson(draw.getImageIds()));
        }

        // The chosen book plan is written with a null parser; the callback is typed
        // INetCallBack<Object>.
        XZNetClient.getInstance().requestCustom(context, true, "/planning/book/select", params, null, callback);
    }

    /**
     * 补制定领域科目课程安排-选择体育
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void updateSkillPlanSport(Context context, long classRoomId, long subjectId, SkillPlanSport sport,
                                       INetCallBack<Object> callback) {
        // sport must not be null. Its plan id, participation, mastery and duration are copied key
        // by key.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("subjectId", subjectId);
        params.put("planId", sport.getPlanId());
        params.put("participation", sport.getParticipation());
        params.put("mastery", sport.getMastery());
        params.put("duration", sport.getDuration());
        // Same rule as selectPlanBook: a null list leaves imageIds out, and any non-null list is
        // sent as a JSON array.
        if (sport.getImageIds() != null) {
            params.put("imageIds", new Gson().toJson(sport.getImageIds()));
        }

        XZNetClient.getInstance().requestCustom(context, true, "/planning/sport/select", params, null, callback);
    }

    /**
     * 补制定领域科目课程安排-选择作品
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     */
    public static void updateSkillPlanWork(Context context, long classRoomId, long subjectId, SkillPlanWork work,
                                      INetCallBack<Object> callback) {
        // work must not be null. Unlike the sport version it also sends demo and operation.
        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("subjectId", subjectId);
        params.put("planId", work.getPlanId());
        params.put("demo", work.getDemo());
        params.put("operation", work.getOperation());
        params.put("mastery", work.getMastery());
        params.put("duration", work.getDuration());
        // A null image list leaves imageIds out; an empty one is sent as [].
        if (work.getImageIds() != null) {
            params.put("imageIds", new Gson().toJson(work.getImageIds()));
        }

        XZNetClient.getInstance().requestCustom(context, true, "/planning/work/select", params, null, callback);
    }

    /**
     * 编辑运动记录
     *
     * @param subjectId     领域科目ID
     * @param sportId       运动ID
     * @param participation 参与程度
     * @param mastery       掌握程度
     * @param duration      时长
     * @param imageIds      照片Id
     */
    public static void editSport(Context context, long sportId, long subjectId, int participation, int mastery,
                                 String duration, String imageIds, INetCallBack callback) {
        // The request is keyed by sportId, with subjectId as the second value.
        RequestParams params = new RequestParams("sportId", sportId);
        params.put("subjectId", subjectId);
        // A negative participation or mastery leaves that key out, and 0 or above is sent. For
        // example mastery = -1 sends no mastery key, while mastery = 0 sends mastery=0.
        if (participation >= 0) {
            params.put("participation", participation);
        }
        if (mastery >= 0) {
            params.put("mastery", mastery);
        }
        // Concatenation turns duration into a String. A null duration becomes the text null and is
        // still sent.
        params.put("duration", "" + duration);
        // imageIds arrives here as text the caller has already formatted; this method does not
        // serialize it.
        if (!TextUtils.isEmpty(imageIds)) {
            params.put("imageIds", imageIds);
        }

        // Passes false as requestCustom's boolean, like editWork, while the album and planning
        // writes pass true.
        XZNetClient.getInstance().requestCustom(context, false, "/sport/edit", params, null, callback);
    }

    /**
     * 编辑作品记录
     *
     * @param subjectId 领域科目ID
     * @param workId    作品记录ID
     * @param demo      教师示范
     * @param operation 幼儿操作
     * @param mastery   掌握程度
     * @param duration  时长
     * @param imageIds  照片ID
     * @param callback  回调
     */
    public static void editWork(Context context, long subjectId, long workId, int demo, int operation, int mastery,
                                String duration, String imageIds, INetCallBack callback) {
        // Unlike editSport, demo, operation and mastery are sent even when negative.
        RequestParams params = new RequestParams("workId", workId);
        params.put("subjectId", subjectId);
        params.put("demo", demo);
        params.put("operation", operation);
        params.put("mastery", mastery);
        // As in editSport, a null duration is sent as the text null.
        params.put("duration", "" + duration);
        if (!TextUtils.isEmpty(imageIds)) {
            params.put("imageIds", imageIds);
        }

        // Uses the same /work/edit path as the edit branch of saveWorkRecord, but through
        // requestCustom, keyed by workId instead of recordId, and with a null parser.
        XZNetClient.getInstance().requestCustom(context, false, "/work/edit", params, null, callback);
    }

    /**
     * Goes through getStdListResponseWithPath with the extra path argument base and
     * Organize.class, so the callback receives a StdListResponse of Organize with no IParser in
     * between.
     */
    public static void listOrganizes(Context context, INetStdCallback<StdListResponse<Organize>> callback) {
        RequestParams params = NetParams.baseParams();
        // type is put as the string 100, not as an int.
        params.put("type", "100");

        XZNetClient.getInstance().getStdListResponseWithPath(context, "base",
                "/person/role/organize/list", params, callback, Organize.class);
    }

    /**
     * 照片分享
     *
     * @param photoIds  照片ID列表
     * @param studentId 用户Id
     * @param albumId   相册Id
     * @param callback  回调
     */
    public static void sharePhotos(Context context, String photoIds, long studentId, long albumId,
                                     final INetStdCallback<StdResponse<PhotoShareBean>> callback) {
        RequestParams params = NetParams.baseParams();
        // All three filters are optional. An empty photoIds, or a studentId or albumId of 0 or
        // below, leaves that key out.
        if (!TextUtils.isEmpty(photoIds)) {
            params.put("photoIds", photoIds);
        }

        if (studentId > 0) {
            // The id is put as a string, e.g. studentId = 12 sends the text 12. albumId below is
            // handled the same way.
            params.put("studentId", "" + studentId);
        }

        if (albumId > 0) {
            params.put("albumId", "" + albumId);
        }

        // The response data is read as a PhotoShareBean through getStdResponse instead of an
        // IParser.
        XZNetClient.getInstance().getStdResponse(context, "/photoShare/add", params, PhotoShareBean.class, callback);
    }

    /**
     * 移动照片
     *
     * @param photoAlbumId 源相册的ID
     * @param subjectId    目标相册的领域科目Id
     * @param photoIds     照片ID列表
     * @param callback     回调
     */
    public static void movePhotos(Context context, long photoAlbumId, long subjectId, List<Long> photoIds,
                                  INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // The source album goes under photoAlbumId and the target is given by subjectId, not by an
        // album id.
        RequestParams params = new RequestParams("photoAlbumId", photoAlbumId);
        params.put("subjectId", subjectId);
        // The photo ids go as a JSON array string, as in deletePhotos.
        params.put("photoIds", new Gson().toJson(photoIds));
        client.requestCustom(context, true, "/photo/move", params, null, callback);
    }

    /**
     * 补制定领域科目课程安排-添加制定计划
     *
     * @param classRoomId        班级ID
     * @param subjectId          领域科目ID
     * @param day                待制定课程安排日期
     * @param selectedCategories 选中的计划，以其ID作为计划ID列表提交
     */
    public static void saveSkillPlanPrepares(Context context, long classRoomId, long subjectId, long day, List<SkillCategory> selectedCategories,
                                         INetCallBack<Object> callback) {
        // The list is sized to the selection. An empty selection still sends planIds as [].
        List<Long> planIds = new ArrayList<>(selectedCategories.size());
        for (SkillCategory category : selectedCategories) {
            // Only getDataId() of each SkillCategory is kept. For example, categories with data
            // ids 4 and 8 send planIds=[4,8].
            planIds.add(category.getDataId());
        }

        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("classRoomId", classRoomId);
        params.put("subjectId", subjectId);
        params.put("day", day);
        // The ids are serialized after the loop, so the whole selection goes as one JSON value.
        params.put("planIds", new Gson().toJson(planIds));

        client.requestCustom(context, true, "/planning/timetable/add", params, null, callback);
    }

    /**
     * 追加相册图片
     *
     * @param albumId  相册ID
     * @param pictures 照片列表信息
     */
    public static void addPhotos(Context context, long albumId, List<AlbumPhoto> pictures,
                                        INetCallBack callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("albumId", albumId);
        // Only albumId and the serialized AlbumPhoto list are sent, without the studentIds and
        // classRoomId that addPhotosToStudent adds.
        params.put("photoVOS", new Gson().toJson(pictures));
        client.requestCustom(context, true, "/photo/addPictures", params, null, callback);
    }

    /**
     * 获取相册列表
     *
     * @param sport       是否获取体育相册
     * @param classRoomId 班级ID
     */
    public static void getAlbumList(Context context, PageInfo pageInfo, long classRoomId, boolean sport,
                                  INetCallBack<List<TCAlbum>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        // The sport flag chooses both the path and the type value. true gives /album/listBySport
        // with type 101, and false gives /album/listByDIY with type 100.
        String url = sport ? "/album/listBySport" : "/album/listByDIY";
        // Uses getPageNum(), so the page sent is the one pageInfo holds when the call is made.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum());
        params.put("classRoomId", classRoomId);
        params.put("type", sport ? 101 : 100);
        client.requestCustom(context, false, url, params, new IParser<List<TCAlbum>>() {
            @Override
            public List<TCAlbum> parse(Gson gson, int code, Headers headers, String json) {
                ArrayTCAlbumResData resData = gson.fromJson(json, ArrayTCAlbumResData.class);
                // Updates the caller's PageInfo before the album list is returned.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 获取相册图片列表
     *
     * @param photoAlbumId 相册ID
     */
    public static void getAlbumDetails(Context context, PageInfo pageInfo, long photoAlbumId,
                                       INetCallBack<List<AlbumDetail>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum());
        params.put("photoAlbumId", photoAlbumId);
        // photoSearchType is always 102 here; no argument changes it.
        params.put("photoSearchType", 102);

        client.requestCustom(context, false, "/photo/list", params, new IParser<List<AlbumDetail>>() {
            @Override
            public List<AlbumDetail> parse(Gson gson, int code, Headers headers, String json) {
                ArrayAlbumDetailResData resData = gson.fromJson(json, ArrayAlbumDetailResData.class);
                // Copies the paging state, then returns the photos of this page only.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 获取实作照片Tag
     *
     * @param albumId 相册ID
     */
    public static void getPhotoUniqueTags(Context context, long albumId,
                                           INetCallBack<List<PhotoUniqueTag>> callback) {

        // The RequestParams is built inline with albumId as its only value, and the result is not
        // paged.
        XZNetClient.getInstance().requestCustom(context, true, "/album/simplePhoto",
                new RequestParams("albumId", albumId), new IParser<List<PhotoUniqueTag>>() {
                    @Override
                    public List<PhotoUniqueTag> parse(Gson gson, int code, Headers headers, String json) {
                        return gson.fromJson(json, ArrayPhotoUniqueTagResData.class).getArrayData();
                    }
                }, callback);
    }

    /**
     * 获取评价时间
     *
     * @param classRoomId    班级ID
     * @param evaluationType 评价类型
     */
    public static void listEvaluationTimes(Context context, long classRoomId, int evaluationType,
                                           INetCallBack<List<DateTime>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("classRoomId", classRoomId);
        // Only classRoomId and evaluationType are sent, and both are always present.
        params.put("evaluationType", evaluationType);

        client.requestCustom(context, false, "/evaluation/time", params, new IParser<List<DateTime>>() {
            @Override
            public List<DateTime> parse(Gson gson, int code, Headers headers, String json) {
                // The times come back as one unpaged DateTime list.
                return gson.fromJson(json, ArrayDateTimeResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 个人档案
     *
     * @param classRoomId 班级ID
     * @param subjectId   领域科目ID
     * @param studentId   学生ID
     */
    public static void listStudentPhotos(Context context, long classRoomId, long subjectId, long studentId,
                                         PageInfo pageInfo, INetCallBack<List<StudentPhoto>> callback) {
        // Each filter is optional: a studentId, subjectId or classRoomId of 0 or below is left
        // out. With all three at 0, only the paging values are sent.
        RequestParams params = NetParams.pageParams(pageInfo.getSize(), pageInfo.getPageNum());
        if (studentId > 0) {
            params.put("studentId", studentId);
        }
        if (subjectId > 0) {
            params.put("subjectId", subjectId);
        }
        if (classRoomId > 0) {
            params.put("classRoomId", classRoomId);
        }

        XZNetClient.getInstance().requestCustom(context, false, "/classroom/student/photo/list", params, new IParser<List<StudentPhoto>>() {
            @Override
            public List<StudentPhoto> parse(Gson gson, int code, Headers headers, String json) {
                ArrayStudentPhotoResData resData = gson.fromJson(json, ArrayStudentPhotoResData.class);
                // The parser holds the same pageInfo, which must not be null because it was
                // already read above.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 领域科目列表
     *
     * @param classRoomId 班级ID
     * @param day         日期
     */
    public static void listPrepares(Context context, long classRoomId, long day, INetCallBack<List<Prepare>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("classRoomId", classRoomId);
        // day is always sent, even when 0.
        params.put("day", day);

        client.requestCustom(context, true, "/photo/subjectList", params, new IParser<List<Prepare>>() {
            @Override
            public List<Prepare> parse(Gson gson, int code, Headers headers, String json) {
                // Returns the unpaged Prepare array from ArrayPrepareResData.
                return gson.fromJson(json, ArrayPrepareResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 评价模版列表
     *
     * @param studentId 学生ID
     */
    public static void listPerformanceTemplates(Context context, long studentId,
                                                INetCallBack<List<StudentPerformance>> callback) {
        // Only studentId is sent. The list is parsed with ArrayPreforanceTemplateResData and is
        // not paged.
        XZNetClient.getInstance().requestCustom(context, false, "/performance/template/list",
                new RequestParams("studentId", studentId), new IParser<List<StudentPerformance>>() {
                    @Override
                    public List<StudentPerformance> parse(Gson gson, int code, Headers headers, String json) {
                        return gson.fromJson(json, ArrayPreforanceTemplateResData.class).getArrayData();
                    }
                }, callback);
    }

    /**
     * 体育课程安排列表
     *
     * @param classRoomId 班级ID
     */
    public static void getPlanSports(Context context, long classRoomId, PageInfo pageInfo,
                                      INetCallBack<List<Sport>> callback) {
        // Same optional paging as listSports, without the name filter, against /sport/planList.
        RequestParams params = NetParams.baseParams();
        params.put("classRoomId", classRoomId);

        if (pageInfo != null) {
            params.put("size", pageInfo.getSize());
            params.put("page", pageInfo.getPageNum());
        }

        XZNetClient.getInstance().requestCustom(context, false, "/sport/planList", params, new IParser<List<Sport>>() {
            @Override
            public List<Sport> parse(Gson gson, int code, Headers headers, String json) {
                ArraySportResData resData = gson.fromJson(json, ArraySportResData.class);
                // With pageInfo null, the response's page info is read but not copied anywhere.
                if (pageInfo != null) {
                    pageInfo.copy(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        }, callback);
    }

    /**
     * 课程制定计划列表接口
     *
     * @param classRoomId 班级ID
     * @param day         天的时间戳
     */
    public static void getPrepareRecords(Context context, long classRoomId, long day,
                                          INetCallBack<List<PrepareRecord>> callback) {
        BaseHttpClient client = XZNetClient.getInstance();

        RequestParams params = new RequestParams("classRoomId", classRoomId);
        // day is always sent next to classRoomId.
        params.put("day", day);

        client.requestCustom(context, false, "/timetable/list", params, new IParser<List<PrepareRecord>>() {
            @Override
            public List<PrepareRecord> parse(Gson gson, int code, Headers headers, String json) {
                // Returns the PrepareRecord array; no paging state is kept.
                return gson.fromJson(json, ArrayPrepareRecordResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 获取具体实作事项列表
     *
     * @param realiaType  实作类型
     * @param classRoomId 班级ID
     * @param studentId   学生ID
     */
    public static void getRealiaList(Context context, final int realiaType, long classRoomId, long studentId,
                                         INetCallBack<List<RealiaTwo>> callback) {
        // All three filters are always sent, with no name filter. getRealiaMatters uses the
        // same endpoint when a keyword is needed.
        RequestParams params = new RequestParams("realiaType", realiaType);
        params.put("classRoomId", classRoomId);
        params.put("studentId", studentId);

        XZNetClient.getInstance().requestCustom(context, false, "/work/matter/list", params, new IParser<List<RealiaTwo>>() {
            @Override
            public List<RealiaTwo> parse(Gson gson, int code, Headers headers, String json) {
                // Both this method and getRealiaMatters parse with ArrayRealiaThreeModelResData,
                // so their results have the same shape.
                return gson.fromJson(json, ArrayRealiaThreeModelResData.class).getArrayData();
            }
        }, callback);
    }

    /**
     * 具体添加实作记录当中实作事项的搜索
     *
     * @param realiaType  实作类型
     * @param classRoomId 班级ID
     * @param name        名称关键字
     * @param studentId   学生ID
     */
    public static void getRealiaMatters(Context context, final int realiaType, long classRoomId, String name, long
            studentId, INetCallBack<List<RealiaTwo>> callback) {
        // This is the same request as getRealiaList, with an optional name keyword added.
        RequestParams params = new RequestParams("realiaType", realiaType);
        params.put("classRoomId", classRoomId);
        params.put("studentId", studentId);
        // An empty keyword is left out, which makes the call the same as getRealiaList.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        XZNetClient.getInstance().requestCustom(context, false, "/work/matter/list", params, new IParser<List<RealiaTwo>>() {
            @Override
            public List<RealiaTwo> parse(Gson gson, int code, Headers headers, String json) {
                // Uses the same wrapper as getRealiaList, so a search result can replace the
                // unfiltered list in the same callback type.
                return gson.fromJson(json, ArrayRealiaThreeModelResData.class).getArrayData();
            }
        }, callback);
    }
}
