/*
 * Declares the Retrofit service that reads, writes and deletes student records of four kinds
 * (performance, sport, life and dynamic), along with their comments, menus, week plans, statistics
 * and an upload token. Every endpoint is a POST, and every method with parameters sends them as
 * form fields. Most methods return an RxJava Observable, so nothing is sent until a caller
 * subscribes. Endpoints that only report success return a raw StdResponse. Endpoints with a
 * payload parse it as StdResponse or StdListResponse with a bean type.
 */
package com.talverio.android.teachcenter.api;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.teachcenter.bean.LifeMenuBean;
import com.talverio.android.teachcenter.bean.LifeMenuDetailBean;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.RecordMsgBean;
import com.talverio.android.teachcenter.bean.RecordStatisticsBean;
import com.talverio.android.teachcenter.bean.StudentPlanBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.user.bean.QiniuToken;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from the annotations, so the path strings, field names and
 * parameter types are the whole request contract. A boxed parameter passed as null is left out of
 * the form body, while a primitive parameter is always sent.
 */
public interface IRecordApi {
    /**
     * This method has no parameters and no FormUrlEncoded annotation, so the POST is sent with an
     * empty body.
     */
    @POST("/organize/app/edu/comment/message/countNotRead")
    Observable<StdResponse<RecordMsgBean>> getUnreadCommentCount();

    /**
     * Targets an existing record by recordId, whereas addPerformance targets a student. Apart from
     * that first field, both methods send the same fields, including the performances string.
     */
    @FormUrlEncoded
    @POST("/organize/app/performance/edit")
    Observable<StdResponse> editPerformance(
            @Field("recordId") long recordId,
            @Field("isSync") int isSync,
            @Field("remind") int remind,
            @Field("photos") String photos,
            @Field("videoUrl") String videoUrl,
            @Field("recordTime") long recordTime,
            @Field("performanceContent") String performanceContent,
            @Field("performances") String performances
    );

    /**
     * This is the generic record lookup. Separate per-type info endpoints follow below, and they
     * return the same RecordBean shape.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/record/info")
    Observable<StdResponse<RecordBean>> getRecordInfo(@Field("recordId") long recordId);

    /**
     * The response carries no typed data, so callers can only read whether the request succeeded.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/record/delete")
    Observable<StdResponse> deleteRecord(@Field("recordId") long recordId);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. The paths
     * with a leading slash resolve from the host root. This method also returns a Call instead of
     * an Observable, so the caller must run it with execute or enqueue, for example synchronously
     * before an upload.
     */
    @POST("organize/app/qiniu/uptoken")
    Call<StdResponse<QiniuToken>> getQiniuUploadToken();

    /**
     * Carries no classRoomId or realiaMatterId, unlike addSport. An edit therefore sends only the
     * record, the students and the content fields.
     */
    @FormUrlEncoded
    @POST("/organize/app/sport/edit")
    Observable<StdResponse> editSport(
            @Field("recordId") long recordId,
            @Field("studentIds") String studentIds,
            @Field("isSync") int isSync,
            @Field("remind") int remind,
            @Field("recordTime") long recordTime,
            @Field("photos") String photos,
            @Field("videoUrl") String videoUrl,
            @Field("participation") int participation,
            @Field("mastery") int mastery,
            @Field("duration") String duration,
            @Field("performanceContent") String performanceContent);

    /**
     * organizeId is the only boxed parameter here, so it is omitted from the body when null. Every
     * other field is always sent, because String values are only dropped when they are null.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/dynamic/add")
    Observable<StdResponse> addDynamic(@Field("classRoomId") long classRoomId,
                                       @Field("dynamicType") int dynamicType,
                                       @Field("studentIds") String studentIds,
                                       @Field("isSync") int isSync,
                                       @Field("remind") int remind,
                                       @Field("photos") String photos,
                                       @Field("videoUrl") String videoUrl,
                                       @Field("title") String title,
                                       @Field("content") String content,
                                       @Field("link") String link,
                                       @Field("attaches") String attaches,
                                       @Field("organizeId") Long organizeId
    );

    /**
     * dataId, replyPersonId and parentId are boxed, so passing null leaves them out of the form.
     * That lets one endpoint serve both a top-level comment and a reply. The created comment comes
     * back as a CommentBean.
     */
    @FormUrlEncoded
    @POST("/organize/app/edu/comment/add")
    Observable<StdResponse<CommentBean>> addComment(@Field("type") int type,
                                                    @Field("dataId") Long dataId,
                                                    @Field("comment") String comment,
                                                    @Field("replyPersonId") Long replyPersonId,
                                                    @Field("parentId") Long parentId);

    /**
     * Returns a list of StudentLife templates for one student on one day. The day value is sent
     * exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("/organize/app/life/templateList")
    Observable<StdListResponse<StudentLife>> getLifeTemplateList(@Field("day") long day, @Field("studentId") long studentId);


    /**
     * Deletes a comment by its id and returns the response parsed as a CommentBean.
     */
    @FormUrlEncoded
    @POST("/organize/app/edu/comment/delete")
    Observable<StdResponse<CommentBean>> deleteComment(@Field("eduCommentId") long eduCommentId);

    /**
     * This method and addMenu post the same four fields to different paths. This one returns a
     * list of LifeMenuBean, while addMenu returns a single LifeMenuDetailBean.
     */
    @FormUrlEncoded
    @POST("/organize/app/menu/option/add")
    Observable<StdListResponse<LifeMenuBean>> addMenuOptions(@Field("day") long day,
                                                             @Field("studentId") long studentId,
                                                             @Field("lunchOptions") String lunchOptions,
                                                             @Field("snackOptions") String snackOptions);

    /**
     * The day's life entries travel as the single lifes string. The same string shape is reused by
     * editLife, keyed by recordId instead of studentId.
     */
    @FormUrlEncoded
    @POST("/organize/app/life/add")
    Observable<StdResponse> addLife(@Field("studentId") long studentId, @Field("isSync") int isSync,
                                    @Field("remind") int remind,
                                    @Field("recordTime") long recordTime,
                                    @Field("lifes") String lifes);

    /**
     * classRoomId is always sent. time, timeType and type are boxed, so any of them passed as null
     * is omitted and the server receives only the filters that were set.
     */
    @FormUrlEncoded
    @POST("/organize/app/record/statistic/list")
    Observable<StdListResponse<RecordStatisticsBean>> getRecordStatisticList(
            @Field("classRoomId") long classRoomId,
            @Field("time") Long time,
            @Field("timeType") Integer timeType,
            @Field("type") Integer type);


    /**
     * Fetches the menu detail for one student on one day, the same day and studentId pair used by
     * addMenu.
     */
    @FormUrlEncoded
    @POST("/organize/app/menu/infoForDay")
    Observable<StdResponse<LifeMenuDetailBean>> getMenuInfoForDay(@Field("day") long day, @Field("studentId") long studentId);

    @FormUrlEncoded
    @POST("/organize/app/student/record/like")
    Observable<StdResponse> likeRecord(@Field("recordId") long recordId);

    /**
     * Returns the resulting menu as a LifeMenuDetailBean, which matches the type returned by
     * getMenuInfoForDay.
     */
    @FormUrlEncoded
    @POST("/organize/app/menu/add")
    Observable<StdResponse<LifeMenuDetailBean>> addMenu(@Field("day") long day,
                                                          @Field("studentId") long studentId,
                                                          @Field("lunchOptions") String lunchOptions,
                                                          @Field("snackOptions") String snackOptions);

    /**
     * Returns a RecordBean, like getRecordInfo and the other per-type info calls.
     */
    @FormUrlEncoded
    @POST("/organize/app/performance/info")
    Observable<StdResponse<RecordBean>> getPerformanceInfo(@Field("recordId") long recordId);

    /**
     * page and size are primitives and are always sent. The six filters are boxed, so a call such
     * as getRecordList(1, 20, null, classId, null, null, null, null) posts only page, size and
     * classRoomId.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/record/list")
    Observable<StdListResponse<RecordBean>> getRecordList(@Field("page") int page,
                                                          @Field("size") int size,
                                                          @Field("studentId") Long studentId,
                                                          @Field("classRoomId") Long classRoomId,
                                                          @Field("day") Long day,
                                                          @Field("types") String types,
                                                          @Field("fromTime") Long fromTime,
                                                          @Field("toTime") Long toTime);

    /**
     * This is a paged list of comment messages. It uses the same RecordMsgBean type as the unread
     * count endpoint.
     */
    @FormUrlEncoded
    @POST("/organize/app/edu/comment/message/list")
    Observable<StdListResponse<RecordMsgBean>> getCommentMessageList(
            @Field("page") int page,
            @Field("size") int size
    );


    @FormUrlEncoded
    @POST("/organize/app/life/info")
    Observable<StdResponse<RecordBean>> getLifeInfo(@Field("recordId") long recordId);

    /**
     * Pages a single student's week plans. Each StudentPlanBean can be opened with
     * getStudentPlanDetail.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/weekPlan/list")
    Observable<StdListResponse<StudentPlanBean>> getStudentWeekPlanList(@Field("page") int page,
                                                                        @Field("size") int size,
                                                                        @Field("studentId") long studentId);

    /**
     * Creates a new performance record for one student. The matching edit call replaces studentId
     * with recordId.
     */
    @FormUrlEncoded
    @POST("/organize/app/performance/add")
    Observable<StdResponse> addPerformance(@Field("studentId") long studentId,
                                           @Field("isSync") int isSync,
                                           @Field("remind") int remind,
                                           @Field("photos") String photos,
                                           @Field("videoUrl") String videoUrl,
                                           @Field("recordTime") long recordTime,
                                           @Field("performanceContent") String performanceContent,
                                           @Field("performances") String performances);

    /**
     * Takes a classRoomId together with a studentIds string, so one call can record the same sport
     * entry for several students. All of its numeric fields are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("/organize/app/sport/add")
    Observable<StdResponse> addSport(@Field("classRoomId") long classRoomId,
                                     @Field("studentIds") String studentIds,
                                     @Field("realiaMatterId") long realiaMatterId,
                                     @Field("isSync") int isSync,
                                     @Field("remind") int remind,
                                     @Field("recordTime") long recordTime,
                                     @Field("photos") String photos,
                                     @Field("videoUrl") String videoUrl,
                                     @Field("participation") int participation,
                                     @Field("mastery") int mastery,
                                     @Field("duration") String duration,
                                     @Field("performanceContent") String performanceContent);

    /**
     * Mirrors addLife except for the recordId key and has no studentId, so the record's student is
     * not changed through this call.
     */
    @FormUrlEncoded
    @POST("/organize/app/life/edit")
    Observable<StdResponse> editLife(@Field("recordId") long recordId,
                                     @Field("isSync") int isSync,
                                     @Field("remind") int remind,
                                     @Field("recordTime") long recordTime,
                                     @Field("lifes") String lifes);

    /**
     * Per-type detail lookups by recordId, each returning a RecordBean.
     */
    @FormUrlEncoded
    @POST("/organize/app/sport/info")
    Observable<StdResponse<RecordBean>> getSportInfo(@Field("recordId") long recordId);
    @FormUrlEncoded
    @POST("/organize/app/work/info")
    Observable<StdResponse<RecordBean>> getWorkInfo(@Field("recordId") long recordId);
    @FormUrlEncoded
    @POST("/organize/app/lessonsm/prepare/info")
    Observable<StdResponse<StudentPlanBean>> getStudentPlanDetail(@Field("lessonsmPrepareId") long lessonsmPrepareId);

    /**
     * Takes the same fields as addDynamic except classRoomId and organizeId. It is keyed by
     * recordId, and every field is always sent unless a String argument is null.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/dynamic/edit")
    Observable<StdResponse> editDynamic(@Field("recordId") long recordId,
                                        @Field("dynamicType") int dynamicType,
                                        @Field("studentIds") String studentIds,
                                        @Field("isSync") int isSync,
                                        @Field("remind") int remind,
                                        @Field("photos") String photos,
                                        @Field("videoUrl") String videoUrl,
                                        @Field("title") String title,
                                        @Field("content") String content,
                                        @Field("link") String link,
                                        @Field("attaches") String attaches
    );
    /**
     * Loads a single dynamic record by its recordId and returns it as a RecordBean.
     */
    @FormUrlEncoded
    @POST("/organize/app/student/dynamic/info")
    Observable<StdResponse<RecordBean>> getDynamicInfo(@Field("recordId") long recordId);
}
