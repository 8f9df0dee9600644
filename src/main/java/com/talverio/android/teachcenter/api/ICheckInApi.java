/*
 * Declares Retrofit endpoints for class-arrangement sign-in: loading one arrangement's details,
 * the arrangement list for an organization and time, and sign actions by a teacher or a student.
 * Every call is a form-encoded POST whose fields become form parameters, and each returns an
 * RxJava Observable wrapping the standard single-object or list response.
 */
package com.talverio.android.teachcenter.api;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.teachcenter.bean.dto.CourseSignDTO;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICheckInApi {

    @FormUrlEncoded
    @POST("/organize/app/arrange/info")
    Observable<StdResponse<CourseSignDetailDTO>> getArrangeDetail(@Field("crmArrangeId") long crmArrangeId);

    /**
     * A Void payload means the caller only gets the standard response status.
     */
    @FormUrlEncoded
    @POST("/organize/app/sign/teacherSign")
    Observable<StdResponse<Void>> teacherSign(@Field("recordIds") String recordIds);

    /**
     * 签到列表
     */
    @FormUrlEncoded
    @POST("/organize/app/arrange/list")
    Observable<StdListResponse<CourseSignDTO>> getArrangeList(@Field("fetchTime") long time,@Field("organizeId") long organizeId);

    /**
     * 学生签到
     */
    @FormUrlEncoded
    @POST("/organize/app/sign/studentSign")
    Observable<StdResponse<Void>> studentSign(
            @Field("signStatus") Integer signStatus,
            @Field("remarks") String remarks,
            @Field("morningCheck") String morningCheck,
            @Field("noonCheck") String noonCheck,
            @Field("nightCheck") String nightCheck,
            @Field("crmSignRecordIds") String crmSignRecordIds,
            @Field("signOut") Integer signOut,
            @Field("signOutTime") Long signOutTime);
}
