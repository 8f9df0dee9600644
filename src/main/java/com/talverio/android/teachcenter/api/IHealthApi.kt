/*
 * Declares Retrofit endpoints for bracelet records, door in/out records, student and staff health
 * checks, drink records, disinfection records, teaching plans and the personnel list. Every call
 * except getPersonnelAndClassRoom is a form-encoded POST whose parameters become form fields. All
 * calls are suspend functions, so they run inside a coroutine. Some return types wrap the body in
 * Retrofit's Response, which lets the caller read the HTTP status and see non-2xx replies without
 * an exception. The rest return StdResponse or StdListResponse directly, and for those Retrofit
 * throws HttpException on a non-2xx status. Nullable fields are left out of the form when null.
 */
package com.talverio.android.teachcenter.api

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.talverio.android.teachcenter.bean.DepartmentBean
import com.talverio.android.teachcenter.bean.dto.DegassingRecordDTO
import com.talverio.android.teachcenter.bean.dto.DoorDTO
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO
import com.talverio.android.teachcenter.bean.dto.PlanListDTO
import com.talverio.android.teachcenter.bean.dto.SportBraceletDTO
import com.talverio.android.teachcenter.bean.dto.StaffHealthDTO
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO
import com.talverio.android.teachcenter.bean.health.DrinkBean
import com.talverio.android.teachcenter.bean.health.ParentHealthAnalysis
import com.talverio.android.teachcenter.bean.health.StudentHealthAnalysis

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * ClassName: IHealthApi
 * Description: 健康管理网络接口
 */
interface IHealthApi {
    /**
     * Returns one student's bracelet record for a day, wrapped in Response, so the caller checks
     * isSuccessful before reading the body.
     */
    @FormUrlEncoded
    @POST("/organize/app/braceletRecord/info")
    suspend fun getBraceletRecordInfo(
        @Field("studentId") studentId: Long,
        @Field("day") day: Long
    ): Response<StdResponse<SportBraceletDTO>>

    /**
     * Paged bracelet records for a class on one day; page and size are passed through unchanged,
     * so their base and limits are whatever the server accepts.
     */
    @FormUrlEncoded
    @POST("/organize/app/braceletRecord/studentList")
    suspend fun getBraceletStudentList(
        @Field("classId") classId: Long,
        @Field("day") day: Long,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Response<StdListResponse<SportBraceletDTO>>

    /**
     * The body is returned directly, so a failed HTTP status reaches the caller as a thrown
     * exception rather than a Response to inspect.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/healthList")
    suspend fun getClassStudentHealth(
        @Field("classId") classId: Long,
        @Field("time") time: Long,
        @Field("queryType") queryType: Int
    ): StdListResponse<StudentHealthDTO>

    /**
     * Posts an image string together with the classroom and day, and receives drink records as a
     * list.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentDrinkRecord/export")
    suspend fun exportStudentDrinkRecord(
        @Field("classRoomId") classRoomId: Long,
        @Field("day") day: Long,
        @Field("image") image: String
    ): StdListResponse<DrinkBean>

    /**
     * Paged door list for a classroom on one day; the key here is classRoomId, whereas the
     * bracelet list uses classId.
     */
    @FormUrlEncoded
    @POST("/organize/app/door/studentList")
    suspend fun getDoorStudentList(
        @Field("classRoomId") classRoomId: Long,
        @Field("day") day: Long,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Response<StdListResponse<InOutStudentDTO>>

    /**
     * Adds a morning check; isSync and remind are nullable and are dropped from the form when
     * null, as are the nullable String fields (limbs, appetite, sheep, urinate); every other String
     * field must be supplied and is sent even if empty.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/addMorning")
    suspend fun addMorningStudentHealth(
        @Field("time") time: Long,
        @Field("isSync") isSync: Int?,
        @Field("remind") remind: Int?,
        @Field("temperature") temperature: Long,
        @Field("spirit") spirit: String,
        @Field("skin") skin: String,
        @Field("operation") operation: String,
        @Field("implementation") implementation: String,
        @Field("symptoms") symptoms: String,
        @Field("appetite") appetite: String?,
        @Field("sheep") sheep: String?,
        @Field("urinate") urinate: String?,
        @Field("mouth") mouth: String,
        @Field("limbs") limbs: String?,
        @Field("other") other: String,
        @Field("checkType") checkType: Int,
        @Field("studentId") studentId: Long
    ): Response<StdResponse<Any?>>

    /**
     * Takes the same classId and time pair as getPersonHealthAnalysis but deserializes into
     * StudentHealthAnalysis.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/statisticAnalysis")
    suspend fun getStudentHealthAnalysis(
        @Field("classId") classId: Long,
        @Field("time") time: Long
    ): StdResponse<StudentHealthAnalysis>

    /**
     * The person variant deserializes into ParentHealthAnalysis.
     */
    @FormUrlEncoded
    @POST("/organize/app/personHealth/statisticAnalysis")
    suspend fun getPersonHealthAnalysis(
        @Field("classId") classId: Long,
        @Field("time") time: Long
    ): StdResponse<ParentHealthAnalysis>

    /**
     * Paged record days for an organization, with no day field, unlike getDisinfectionRecordList.
     */
    @FormUrlEncoded
    @POST("/organize/app/disinfectionRecord/recordDays")
    suspend fun getDisinfectionRecordDays(
        @Field("organizeId") organizeId: Long,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Response<StdListResponse<DegassingRecordDTO>>


    /**
     * records is a single string field whose content the caller builds; the reply is one
     * DrinkBean, not a list.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentDrinkRecord/fetchEdit")
    suspend fun fetchEditStudentDrinkRecord(
        @Field("classRoomId") classRoomId: Long,
        @Field("records") records: String
    ): StdResponse<DrinkBean>

    /**
     * All three metrics are required Ints, so none of them can be omitted from an edit.
     */
    @FormUrlEncoded
    @POST("/organize/app/braceletRecord/edit")
    suspend fun editBraceletRecord(
        @Field("stepNumber") stepNumber: Int,
        @Field("calorie") calorie: Int,
        @Field("heartRate") heartRate: Int,
        @Field("studentId") studentId: Long,
        @Field("day") day: Long
    ): Response<StdResponse<Any?>>

    /**
     * Takes the same fields as addMorningStudentHealth minus checkType and studentId, plus
     * studentHealthId to name the record; isSync, remind, appetite, sheep, urinate and limbs are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/editMorning")
    suspend fun editMorningStudentHealth(
        @Field("time") time: Long,
        @Field("isSync") isSync: Int?,
        @Field("remind") remind: Int?,
        @Field("studentHealthId") studentHealthId: Long,
        @Field("temperature") temperature: Long,
        @Field("spirit") spirit: String,
        @Field("skin") skin: String,
        @Field("operation") operation: String,
        @Field("implementation") implementation: String,
        @Field("symptoms") symptoms: String,
        @Field("appetite") appetite: String?,
        @Field("sheep") sheep: String?,
        @Field("urinate") urinate: String?,
        @Field("mouth") mouth: String,
        @Field("limbs") limbs: String?,
        @Field("other") other: String
    ): Response<StdResponse<Any?>>

    /**
     * Sends no page or size, only the time value and organization.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/list")
    suspend fun getOrganizeStudentHealthList(
        @Field("time") time: Long,
        @Field("organizeId") organizeId: Long
    ): Response<StdListResponse<StudentHealthDTO>>

    /**
     * Unlike addMorningStudentHealth, appetite, sheep and urinate are non-null and always sent;
     * only isSync, remind and limbs can be omitted, and there is no time field.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/add")
    suspend fun addStudentHealth(
        @Field("isSync") isSync: Int?,
        @Field("remind") remind: Int?,
        @Field("temperature") temperature: Long,
        @Field("spirit") spirit: String,
        @Field("skin") skin: String,
        @Field("operation") operation: String,
        @Field("implementation") implementation: String,
        @Field("symptoms") symptoms: String,
        @Field("appetite") appetite: String,
        @Field("sheep") sheep: String,
        @Field("urinate") urinate: String,
        @Field("mouth") mouth: String,
        @Field("limbs") limbs: String?,
        @Field("other") other: String,
        @Field("checkType") checkType: Int,
        @Field("studentId") studentId: Long
    ): Response<StdResponse<Any?>>

    /**
     * Only page and size are sent.
     */
    @FormUrlEncoded
    @POST("/organize/app/teachingPlanNew/list")
    suspend fun getTeachingPlanList(
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Response<StdListResponse<PlanListDTO>>

    /**
     * Although it takes a single student and day, it returns a list of DoorDTO entries.
     */
    @FormUrlEncoded
    @POST("/organize/app/door/info")
    suspend fun getDoorInfo(
        @Field("studentId") studentId: Long,
        @Field("day") day: Long
    ): Response<StdListResponse<DoorDTO>>

    @FormUrlEncoded
    @POST("/organize/app/disinfectionRecord/list")
    suspend fun getDisinfectionRecordList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("organizeId") organizeId: Long,
        @Field("day") day: Long
    ): Response<StdListResponse<DegassingRecordDTO>>

    /**
     * The whole door list travels as one string field, so the caller must turn the entries into
     * that string first.
     */
    @FormUrlEncoded
    @POST("/organize/app/door/add")
    suspend fun addDoor(
        @Field("doorVOList") doorVOList: String
    ): Response<StdListResponse<Any>>

    /**
     * Edit counterpart of addStudentHealth: studentHealthId replaces checkType and studentId, with
     * the same nullability for the other fields.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentHealth/edit")
    suspend fun editStudentHealth(
        @Field("isSync") isSync: Int?,
        @Field("remind") remind: Int?,
        @Field("studentHealthId") studentHealthId: Long,
        @Field("temperature") temperature: Long,
        @Field("spirit") spirit: String,
        @Field("skin") skin: String,
        @Field("operation") operation: String,
        @Field("implementation") implementation: String,
        @Field("symptoms") symptoms: String,
        @Field("appetite") appetite: String,
        @Field("sheep") sheep: String,
        @Field("urinate") urinate: String,
        @Field("mouth") mouth: String,
        @Field("limbs") limbs: String?,
        @Field("other") other: String
    ): Response<StdResponse<Any?>>

    /**
     * Uses the same classRoomId and day keys as exportStudentDrinkRecord, without the image, and
     * returns the body directly.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentDrinkRecord/list")
    suspend fun getStudentDrinkRecordList(
        @Field("classRoomId") classRoomId: Long,
        @Field("day") day: Long
    ): StdListResponse<DrinkBean>

    /**
     * Same fields and StudentHealthDTO element type as getClassStudentHealth, but under the
     * personHealth path.
     */
    @FormUrlEncoded
    @POST("/organize/app/personHealth/healthList")
    suspend fun getPersonHealthList(
        @Field("classId") classId: Long,
        @Field("time") time: Long,
        @Field("queryType") queryType: Int
    ): StdListResponse<StudentHealthDTO>


    /**
     * Has no parameters and no form encoding, so the POST carries no form fields.
     */
    @POST("/organize/app/organize/personnelAndClassRoom")
    suspend fun getPersonnelAndClassRoom(): Response<StdListResponse<DepartmentBean>>

    /**
     * The single plan is returned as PlanListDTO, the same type used for list entries.
     */
    @FormUrlEncoded
    @POST("/organize/app/teachingPlanNew/info")
    suspend fun getTeachingPlanInfo(
        @Field("teachingPlanNewId") teachingPlanNewId: Long
    ): Response<StdResponse<PlanListDTO>>

    @FormUrlEncoded
    @POST("/organize/app/personHealth/list")
    suspend fun getStaffHealthList(
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Response<StdListResponse<StaffHealthDTO>>

    /**
     * Unpaged, with the same StaffHealthDTO type as the paged getStaffHealthList.
     */
    @FormUrlEncoded
    @POST("/organize/app/personHealth/organizeHealthList")
    suspend fun getOrganizeHealthList(
        @Field("organizeId") organizeId: Long,
        @Field("time") time: Long
    ): Response<StdListResponse<StaffHealthDTO>>

    /**
     * imageList is one string field, and all eight disinfection items are required Int fields, so
     * every call sends each of them.
     */
    @FormUrlEncoded
    @POST("/organize/app/disinfectionRecord/add")
    suspend fun addDisinfectionRecord(
        @Field("imageList") imageList: String,
        @Field("organizeId") organizeId: Long,
        @Field("reliaDisinfect") reliaDisinfect: Int,
        @Field("publicDisinfect") publicDisinfect: Int,
        @Field("ultravioletOpen") ultravioletOpen: Int,
        @Field("walklakeDisinfect") walklakeDisinfect: Int,
        @Field("bookDisinfect") bookDisinfect: Int,
        @Field("beddingDisinfect") beddingDisinfect: Int,
        @Field("cleanUtensilsDisinfect") cleanUtensilsDisinfect: Int,
        @Field("airConditionDisinfect") airConditionDisinfect: Int
    ): StdResponse<Any>

    /**
     * Every parameter is nullable, so any that is null is omitted from the form and only the
     * supplied fields are sent.
     */
    @FormUrlEncoded
    @POST("/organize/app/studentDrinkRecord/edit")
    suspend fun editStudentDrinkRecord(
        @Field("studentDrinkRecordId") studentDrinkRecordId: Long?,
        @Field("studentId") studentId: Long?,
        @Field("day") day: Long?,
        @Field("number") number: Int?,
        @Field("status") status: Int?
    ): StdResponse<DrinkBean>
}
