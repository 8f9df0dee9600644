/*
 * Declares the Retrofit endpoints for organization-level data: classroom and student lists, class
 * staff, weekly plans, health check dates, centers by role type, and export or generate calls. The
 * export and generate calls (exportStudentPlan, exportWeekTable, exportExamplePlan, generateTable,
 * generateForm) return an AppendixBean inside StdResponse. All methods but getDateList post
 * form-encoded fields. getDateList is a parameterless GET.
 */
package com.talverio.android.teachcenter.api;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.teachcenter.bean.dto.AppendixBean;
import com.talverio.android.teachcenter.bean.dto.CenterBean;
import com.talverio.android.teachcenter.bean.dto.ClassStudentBean;
import com.talverio.android.teachcenter.bean.dto.ClassWeekDTO;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.bean.dto.TeacherBean;
import com.talverio.android.teachcenter.bean.old.DateTime;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths begin with "/", so Retrofit resolves them against the host of the base URL. Every argument
 * is a primitive long or int, so every declared field is always sent.
 */
public interface IOrganizeApi {

    /*班级概况*/
    @FormUrlEncoded
    @POST("/organize/app/classroom/listByOrganize")
    Observable<StdListResponse<ClassStudentBean>> getClassStudents(@Field("organizeId") long organizeId);

    //获取班级周计划
    @FormUrlEncoded
    @POST("/organize/app/classroom/weekPlan")
    Observable<StdResponse<ClassWeekDTO>> getClassWeek(@Field("time") long time,
                                                              @Field("classRoomId") long classRoomId,
                                                              @Field("week") int week
    );

    //学生列表
    @FormUrlEncoded
    @POST("/organize/app/classroom/student/list")
    Observable<StdListResponse<StudentBean>> getStudents(@Field("classRoomId") long classRoomId);

    //获取班级老师列表
    @FormUrlEncoded
    @POST("/organize/app/classroom/staff/list")
    Observable<StdListResponse<TeacherBean>> getTeachers(@Field("classRoomId") long classRoomId);

    //获取健康体检时间
    @GET("/organize/app/evaluation/healthTime")
    Observable<StdListResponse<DateTime>> getDateList();


    //学生周计划导出
    @FormUrlEncoded
    @POST("/organize/app/student/weekPlan/export")
    Observable<StdResponse<AppendixBean>> exportStudentPlan(@Field("time") long time,
                                                                        @Field("studentId") long studentId,
                                                                        @Field("week") int week
    );


    /*班级周计划导出*/
    @FormUrlEncoded
    @POST("/organize/app/classroom/planExport")
    Observable<StdResponse<AppendixBean>> exportWeekTable(@Field("time") long time,
                                                              @Field("classRoomId") long classRoomId,
                                                              @Field("week") int week
    );

    /*课程计划导出*/
    @FormUrlEncoded
    @POST("/organize/app/lessonsm/prepare/planExport")
    Observable<StdResponse<AppendixBean>> exportExamplePlan(@Field("time") long time,
                                                              @Field("classRoomId") long classRoomId,
                                                              @Field("week") int week
    );

    //按角色类型查询所属机构列表
    @FormUrlEncoded
    @POST("/organize/app/person/role/organize/list")
    Observable<StdListResponse<CenterBean>> getCenters(@Field("type") int type
    );


    /**
     * getCenters, getCenterList, getOrganizeCenters and listCenters post the same type field to
     * the same path and declare the same return type, so for a given type value any of them sends
     * an identical request.
     */
    @FormUrlEncoded
    @POST("/organize/app/person/role/organize/list")
    Observable<StdListResponse<CenterBean>> getCenterList(@Field("type") int type);

    /**
     * Sends the same request as getCenters for the same type.
     */
    @FormUrlEncoded
    @POST("/organize/app/person/role/organize/list")
    Observable<StdListResponse<CenterBean>> getOrganizeCenters(@Field("type") int type);

    /**
     * Sends the same request as getCenters for the same type.
     */
    @FormUrlEncoded
    @POST("/organize/app/person/role/organize/list")
    Observable<StdListResponse<CenterBean>> listCenters(@Field("type") int type);

    //生成课程安排表格
    @FormUrlEncoded
    @POST("/organize/app/timetable/generateTable")
    Observable<StdResponse<AppendixBean>> generateTable(@Field("time") long time,
                                                       @Field("classRoomId") long classRoomId,
                                                       @Field("timeSlot") int timeSlot);

    //生成课程安排表单
    @FormUrlEncoded
    @POST("/organize/app/timetable/generateForm")
    Observable<StdResponse<AppendixBean>> generateForm(@Field("time") long time,
                                                      @Field("classRoomId") long classRoomId,
                                                      @Field("timeSlot") int timeSlot);
}
