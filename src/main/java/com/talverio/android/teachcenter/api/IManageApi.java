/*
 * Declares the Retrofit endpoints for the manage side of the teaching center: play items (realia)
 * and their type codes, student dynamics and records, monthly evaluations, interview and
 * observation records, and feature, sport and lesson course plans with their templates. Each
 * method becomes an HTTP POST at runtime, and an RxJava Observable carries the decoded StdResponse
 * or StdListResponse back to the caller. Most methods are @FormUrlEncoded, so each @Field argument
 * becomes one form pair in the request body. Boxed parameters (Integer, Long) let a caller drop a
 * filter, because Retrofit leaves out @Field values that are null, while primitive int and long
 * fields are always sent. Edit methods repeat the fields of their add counterpart and add the id
 * of the row to change, for example editRealia is addRealia plus standardRealiaId.
 */
package com.talverio.android.teachcenter.api;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;
import com.talverio.android.teachcenter.bean.dto.LifeListDTO;
import com.talverio.android.teachcenter.bean.dto.MengCourseDTO;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveOrParentRecordDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseListDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialTemplateDTO;
import com.talverio.android.teachcenter.bean.dto.SportCourseDTO;
import com.talverio.android.teachcenter.bean.dto.ToolInfoDTO;
import com.talverio.android.teachcenter.bean.dto.ToolLocalBean;
import com.talverio.android.teachcenter.bean.dto.WeekBean;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IManageApi {

    /*玩物品列表*/
    @FormUrlEncoded
    @POST("/organize/app/standard/realia/list")
    Observable<StdListResponse<ToolInfoDTO>> getToolList(
            @Field("page") int page,
            @Field("size") int size,
            @Field("centerType") Integer centerType,
            @Field("organizeIds") String organizeIds,
            @Field("name") String name,
            @Field("type") Integer type,
            @Field("age") String age,
            @Field("organizeId") String organizeId
    );

    //查询玩物品种类
    @POST("/organize/app/realiaTypeCode/list")
    Observable<StdListResponse<ToolLocalBean>> listRealiaTypeCodes();

    //添加玩物品
    @FormUrlEncoded
    @POST("/organize/app/standard/realia/add")
    Observable<StdResponse> addRealia(
            @Field("name") String name,
            @Field("realiaTypeId") long realiaTypeId,
            @Field("age") int age,
            @Field("realiaMatters") String realiaMatters,
            @Field("image") String image,
            @Field("organizeIds") String organizeIds,
            @Field("centerType") int centerType,
            @Field("open") Integer open,
            @Field("realiaIds") String realiaIds
    );

    /*编辑玩具*/
    @FormUrlEncoded
    @POST("/organize/app/standard/realia/edit")
    Observable<StdResponse> editRealia(
            @Field("standardRealiaId") long standardRealiaId,
            @Field("name") String name,
            @Field("realiaTypeId") long realiaTypeId,
            @Field("age") int age,
            @Field("realiaMatters") String realiaMatters,
            @Field("image") String image,
            @Field("organizeIds") String organizeIds,
            @Field("centerType") int centerType,
            @Field("open") Integer open,
            @Field("realiaIds") String realiaIds
    );

    /*删除玩物品*/
    @FormUrlEncoded
    @POST("/organize/app/standard/realia/delete")
    Observable<StdResponse> deleteRealia(@Field("standardRealiaId") long id);

    //玩物品详情
    @FormUrlEncoded
    @POST("/organize/app/standard/realia/matterList")
    Observable<StdListResponse<RealiaTwo>> getRealiaList(@Field("realiaType") Integer realiaType,
                                                             @Field("studentId") long StudentId,
                                                             @Field("name") String name
    );


    //动态列表
    @FormUrlEncoded
    @POST("/organize/app/student/dynamic/list")
    Observable<StdListResponse<RecordBean>> getRecordList(@Field("page") int page,
                                                                @Field("size") int size,
                                                                @Field("title") String title
    );

    //删除动态成长记录
    @FormUrlEncoded
    @POST("/organize/app/student/dynamic/delete")
    Observable<StdResponse> deleteEnvironmentDynamicRecord(@Field("dynamicId") long id);

    //删除学生记录
    @FormUrlEncoded
    @POST("/organize/app/student/record/delete")
    Observable<StdResponse> deleteClassRecord(@Field("recordId") long id);

    //获取月评
    @FormUrlEncoded
    @POST("/organize/app/monthEvaluation/info")
    Observable<StdResponse<MonthCommentDTO>> getMonthCommentDetail(@Field("monthEvaluationId") long id);

    //新建月评
    @FormUrlEncoded
    @POST("/organize/app/monthEvaluation/add")
    Observable<StdResponse> addMonthEvaluation(@Field("time") long time,
                                               @Field("remind") int remind,
                                               @Field("isSync") int isSync,
                                               @Field("developmentArea") String developmentArea,
                                               @Field("actionDevelopment") String actionDevelopment,
                                               @Field("lsCognition") String lsCognition,
                                               @Field("socialDevelopment") String socialDevelopment,
                                               @Field("art") String art,
                                               @Field("selfCareAbility") String selfCareAbility,
                                               @Field("other") String other,
                                               @Field("studentId") long studentId
    );

    //编辑月评
    @FormUrlEncoded
    @POST("/organize/app/monthEvaluation/edit")
    Observable<StdResponse> editMonthEvaluation(
            @Field("monthEvaluationId") long monthEvaluationId,
            @Field("remind") int remind,
            @Field("isSync") int isSync,
            @Field("time") long time,
            @Field("developmentArea") String developmentArea,
            @Field("actionDevelopment") String actionDevelopment,
            @Field("lsCognition") String lsCognition,
            @Field("socialDevelopment") String socialDevelopment,
            @Field("art") String art,
            @Field("selfCareAbility") String selfCareAbility,
            @Field("other") String other,
            @Field("studentId") long studentId
    );

    //删除月评
    @FormUrlEncoded
    @POST("/organize/app/monthEvaluation/delete")
    Observable<StdResponse> deleteMonthEvaluation(@Field("monthEvaluationId") long id);

    //月评
    @FormUrlEncoded
    @POST("/organize/app/monthEvaluation/list")
    Observable<StdResponse<MonthCommentDTO>> getMonthComments(
            @Field("classRoomId") long classRoomId,
            @Field("time") long time);

    //访谈记录列表
    @FormUrlEncoded
    @POST("/organize/app/interview/record/list")
    Observable<StdListResponse<InterviewRecordDTO>> listInterviewRecords(@Field("page") int page,
                                                                         @Field("size") int size,
                                                                         @Field("studentId") Long StudentId,
                                                                         @Field("studentName") String studentName,
                                                                         @Field("organizeId") Long organizeId,
                                                                         @Field("organizeName") String organizeName,
                                                                         @Field("organizeIds") Long organizeIds,
                                                                         @Field("personId") String personId,
                                                                         @Field("personName") String personName,
                                                                         @Field("fromTime") Long fromTime,
                                                                         @Field("toTime") Long toTime
    );

    //添加访谈记录
    @FormUrlEncoded
    @POST("/organize/app/interview/record/add")
    Observable<StdResponse> addInterviewRecord(@Field("time") Long time,
                                               @Field("content") String content,
                                               @Field("analysis") String analysis,
                                               @Field("feedback") String feedback,
                                               @Field("studentId") Long studentId,
                                               @Field("organizeId") Long organizeId,
                                               @Field("parentName") String parentName
    );

    //编辑访谈记录
    @FormUrlEncoded
    @POST("/organize/app/interview/record/edit")
    Observable<StdResponse> updateInterviewRecord(@Field("interviewRecordId") long interviewRecordId,
                                                @Field("time") Long time,
                                                @Field("content") String content,
                                                @Field("analysis") String analysis,
                                                @Field("feedback") String feedback,
                                                @Field("studentId") Long studentId,
                                                @Field("organizeId") Long organizeId,
                                                @Field("parentName") String parentName
    );

    //访谈记录详情
    @FormUrlEncoded
    @POST("/organize/app/interview/record/info")
    Observable<StdResponse<InterviewRecordDTO>> getInterviewRecordDetail(@Field("interviewRecordId") long id);

    //删除访谈记录
    @FormUrlEncoded
    @POST("/organize/app/interview/record/delete")
    Observable<StdResponse> deleteInterviewRecord(@Field("interviewRecordId") long id);

    //观察记录列表
    @FormUrlEncoded
    @POST("/organize/app/observe/record/list")
    Observable<StdListResponse<ObserveRecordDTO>> listObserveRecords(@Field("page") int page,
                                                                     @Field("size") int size,
                                                                     @Field("studentId") Long StudentId,
                                                                     @Field("studentName") String studentName,
                                                                     @Field("teacherId") Long teacherId,
                                                                     @Field("teacherName") String teacherName,
                                                                     @Field("organizeId") Long organizeId,
                                                                     @Field("organizeName") String organizeName,
                                                                     @Field("organizeIds") String organizeIds,
                                                                     @Field("fromTime") Long fromTime,
                                                                     @Field("toTime") Long toTime
    );

    //添加观察记录
    @FormUrlEncoded
    @POST("/organize/app/observe/record/add")
    Observable<StdResponse> addObserveRecord(@Field("time") Long time,
                                             @Field("observe") String observe,
                                             @Field("analysis") String analysis,
                                             @Field("measure") String measure,
                                             @Field("studentId") Long studentId,
                                             @Field("organizeId") long organizeId
    );

    //编辑观察记录
    @FormUrlEncoded
    @POST("/organize/app/observe/record/edit")
    Observable<StdResponse> updateObserveRecord(@Field("observeRecordId") long observeRecordId,
                                              @Field("time") Long time,
                                              @Field("observe") String observe,
                                              @Field("analysis") String analysis,
                                              @Field("measure") String measure,
                                              @Field("studentId") Long studentId,
                                              @Field("organizeId") long organizeId
    );

    //观察记录详情
    @FormUrlEncoded
    @POST("/organize/app/observe/record/info")
    Observable<StdResponse<ObserveRecordDTO>> getObserveRecordDetail(@Field("observeRecordId") Long id);

    //删除观察记录
    @FormUrlEncoded
    @POST("/organize/app/observe/record/delete")
    Observable<StdResponse> deleteObserveRecord(@Field("observeRecordId") long id);

    //查询观察记录学生列表
    @FormUrlEncoded
    @POST("/organize/app/observe/record/studentList")
    Observable<StdListResponse<ObserveOrParentRecordDTO>> getObserveRecordList(@Field("classRoomId") long classRoomId,
                                                                              @Field("time") long time
    );

    //查询访谈记录学生列表
    @FormUrlEncoded
    @POST("/organize/app/interview/record/studentList")
    Observable<StdListResponse<ObserveOrParentRecordDTO>> getInterviewRecordList(@Field("classRoomId") long classRoomId,
                                                                                @Field("time") long time
    );


    //查询特色课程计划列表
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/list")
    Observable<StdListResponse<SpecialCourseDTO>> listFeaturePrepares(@Field("classRoomId") long classRoomId,
                                                                      @Field("time") long time
    );


    //新建特色课程计划
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/add")
    Observable<StdListResponse> addSpecialPrepare(@Field("time") long time,
                                                  @Field("week") int week,
                                                  @Field("classRoomId") long classRoomId,
                                                  @Field("isTemplate") int isTemplate,
                                                  @Field("centerType") Integer centerType,
                                                  @Field("field") String field,
                                                  @Field("name") String name,
                                                  @Field("aims") String aims,
                                                  @Field("prepare") String prepare,
                                                  @Field("process") String process,
                                                  @Field("extension") String extension,
                                                  @Field("point") String point,
                                                  @Field("reflection") String reflection,
                                                  @Field("organizeIds") String organizeIds
    );

    //特色课程计划详情
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/info")
    Observable<StdResponse<SpecialCourseListDTO>> getFeaturePrepareInfo(@Field("featurePrepareId") long featurePrepareId);


    //编辑特色课程计划
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/edit")
    Observable<StdListResponse> updateFeaturePrepare(@Field("featurePrepareId") long featurePrepareId,
                                                   @Field("featureIds") String featureIds,
                                                   @Field("time") Long time,
                                                   @Field("week") Integer week,
                                                   @Field("classRoomId") Long classRoomId,
                                                   @Field("isTemplate") Integer isTemplate,
                                                   @Field("centerType") Integer centerType,
                                                   @Field("field") String field,
                                                   @Field("name") String name,
                                                   @Field("aims") String aims,
                                                   @Field("prepare") String prepare,
                                                   @Field("process") String process,
                                                   @Field("extension") String extension,
                                                   @Field("point") String point,
                                                   @Field("reflection") String reflection,
                                                   @Field("organizeIds") String organizeIds
    );

    //删除特色课程计划
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/delete")
    Observable<StdResponse> deleteSpecialPrepare(@Field("featurePrepareId") long featurePrepareId);

    //查询特色课程计划模版列表
    @FormUrlEncoded
    @POST("/organize/app/feature/template/list")
    Observable<StdListResponse<SpecialTemplateDTO>> getSpecialTemplateList(
            @Field("page") int page,
            @Field("size") int size,
            @Field("name") String name,
            @Field("centerType") Integer centerType,
            @Field("classRoomId") Long classRoomId,
            @Field("source") int source);

    //新建计划模版
    @FormUrlEncoded
    @POST("/organize/app/feature/template/add")
    Observable<StdResponse> addSpecialTemplate(@Field("organizeIds") String organizeIds,
                                               @Field("centerType") int centerType,
                                               @Field("name") String name,
                                               @Field("field") String field,
                                               @Field("aims") String aims,
                                               @Field("prepare") String prepare,
                                               @Field("extension") String extension,
                                               @Field("point") String point,
                                               @Field("reflection") String reflection
    );

    //编辑模板
    @FormUrlEncoded
    @POST("/organize/app/feature/template/edit")
    Observable<StdResponse> updateSpecialTemplate(@Field("featureTemplateId") long featureTemplateId,
                                                @Field("organizeIds") String organizeIds,
                                                @Field("centerType") int centerType,
                                                @Field("name") String name,
                                                @Field("field") String field,
                                                @Field("aims") String aims,
                                                @Field("prepare") String prepare,
                                                @Field("extension") String extension,
                                                @Field("point") String point,
                                                @Field("reflection") String reflection
    );

    //删除特色课程模板
    @FormUrlEncoded
    @POST("/organize/app/feature/template/delete")
    Observable<StdResponse> deleteFeatureTemplate(@Field("featureTemplateId") long featureTemplateId);

    //查询运动课程计划列表
    @FormUrlEncoded
    @POST("/organize/app/sport/prepare/list")
    Observable<StdListResponse<SportCourseDTO>> listSportPrepares(@Field("classRoomId") long classRoomId,
                                                                  @Field("time") long time
    );

    //新建运动课程计划
    @FormUrlEncoded
    @POST("/organize/app/sport/prepare/add")
    Observable<StdListResponse> addSports(@Field("time") long time,
                                                @Field("week") int week,
                                                @Field("realiaIds") String realiaIds,
                                                @Field("classRoomId") long classRoomId
    );

    //编辑运动课程计划
    @FormUrlEncoded
    @POST("/organize/app/sport/prepare/edit")
    Observable<StdListResponse> updateSports(@Field("sportPrepareId") long sportPrepareId,
                                                 @Field("time") long time,
                                                 @Field("week") int week,
                                                 @Field("realiaIds") String realiaIds
    );

    //查询课程计划列表
    @FormUrlEncoded
    @POST("/organize/app/lessonsm/prepare/list")
    Observable<StdListResponse<MengCourseDTO>> listLessonsmPrepares(@Field("classRoomId") long classRoomId,
                                                                    @Field("time") long time
    );

    //新建课程计划
    @FormUrlEncoded
    @POST("/organize/app/lessonsm/prepare/add")
    Observable<StdResponse> addRealiaToPlan(@Field("time") long time,
                                               @Field("realiaIds") String realiaIds,
                                               @Field("studentId") long studentId
    );

    //编辑课程计划
    @FormUrlEncoded
    @POST("/organize/app/lessonsm/prepare/edit")
    Observable<StdListResponse> updateRealiaToPlan(@Field("lessonsmPrepareId") long lessonsmPrepareId,
                                                    @Field("time") long time,
                                                    @Field("realiaIds") String realiaIds,
                                                    @Field("studentId") long studentId
    );

    //按天查询班级生活记录
    @FormUrlEncoded
    @POST("/organize/app/life/listByStudentAndDay")
    Observable<StdListResponse<LifeListDTO>> getLifeRecordList(@Field("page") int page,
                                                           @Field("size") int size,
                                                           @Field("classRoomId") long classRoomId,
                                                           @Field("day") long day
    );

    //查询某一年周
    @FormUrlEncoded
    @POST("/organize/app/timetable/weeksForYear")
    Observable<StdListResponse<WeekBean>> getWeeks(@Field("year") Integer year);

    //编辑日历特色课程
    @FormUrlEncoded
    @POST("/organize/app/timetable/feature/edit")
    Observable<StdListResponse> updateSpecialCourse(@Field("featureId") long featureId,
                                                     @Field("isTemplate") String isTemplate,
                                                     @Field("centerType") Integer centerType,
                                                     @Field("field") String field,
                                                     @Field("name") String name,
                                                     @Field("aims") String aims,
                                                     @Field("prepare") String prepare,
                                                     @Field("process") String process,
                                                     @Field("extension") String extension,
                                                     @Field("point") String point,
                                                     @Field("reflection") String reflection,
                                                     @Field("organizeIds") String organizeIds
    );

    //编辑特色课程计划（备课页）
    @FormUrlEncoded
    @POST("/organize/app/feature/prepare/edit")
    Observable<StdListResponse> updateSpecialPrepare(@Field("featurePrepareId") long featurePrepareId,
                                                     @Field("featureIds") String featureIds,
                                                     @Field("time") Long time,
                                                     @Field("week") Integer week,
                                                     @Field("classRoomId") Long classRoomId,
                                                     @Field("isTemplate") Integer isTemplate,
                                                     @Field("centerType") Integer centerType,
                                                     @Field("field") String field,
                                                     @Field("name") String name,
                                                     @Field("aims") String aims,
                                                     @Field("prepare") String prepare,
                                                     @Field("process") String process,
                                                     @Field("extension") String extension,
                                                     @Field("point") String point,
                                                     @Field("reflection") String reflection,
                                                     @Field("organizeIds") String organizeIds
    );

    //删除环境记录
    @FormUrlEncoded
    @POST("/organize/app/environment/record/delete")
    Observable<StdResponse> deleteEnvironmentRecord(@Field("environmentRecordId") long id);

    //删除生活记录
    @FormUrlEncoded
    @POST("/organize/app/life/delete")
    Observable<StdResponse> deleteLifeRecord(@Field("recordId") long id);

    //删除教育契机记录
    @FormUrlEncoded
    @POST("/organize/app/educationInitiative/record/delete")
    Observable<StdResponse> deleteEducationInitiativeRecord(@Field("educationInitiativeRecordId") long id);
}
