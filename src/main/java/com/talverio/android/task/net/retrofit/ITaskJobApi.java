/*
 * Retrofit declaration of the task module's questionnaire and worker-evaluation endpoints; every
 * method is a form-encoded POST returning an RxJava Observable of a standard response wrapper,
 * with each argument sent as the named form field.
 */
package com.talverio.android.task.net.retrofit;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.task.net.retrofit.bean.SurveyBean;
import com.talverio.android.task.net.retrofit.dto.GradeTemplateDTO;
import com.talverio.android.task.net.retrofit.dto.PersonDTO;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ITaskJobApi {

    /**
     * Returns the questionnaire for the given id inside a StdResponse wrapper.
     */
    @POST("/organize/app/questionnaire/info")
    @FormUrlEncoded
    Observable<StdResponse<SurveyBean>>  getQuestionnaireInfo(@Field("questionnaireId") long questionnaireId);

    /**
     * questions travels as one pre-serialized string field rather than as structured form data.
     */
    @POST("/organize/app/questionnaire/commit")
    @FormUrlEncoded
    Observable<StdResponse> commitQuestionnaire(@Field("questionnaireId") long questionnaireId, @Field("questions") String questions);

    /**
     * This and getWorkerEvaluationItems post to the same path with the same field, so calling
     * either sends an identical request.
     */
    @POST("/organize/app/WorkerEvaluationPerson/infoList")
    @FormUrlEncoded
    Observable<StdResponse<GradeTemplateDTO>> getWorkerEvaluationInfo(@Field("workerEvaluationPersonId") long workerEvaluationPersonId);

    @POST("/organize/app/WorkerEvaluationPerson/infoList")
    @FormUrlEncoded
    Observable<StdResponse<GradeTemplateDTO>> getWorkerEvaluationItems(@Field("workerEvaluationPersonId") long workerEvaluationPersonId);

    //评价模版提交
    @POST("/organize/app/WorkerEvaluationPerson/update")
    @FormUrlEncoded
    Observable<StdResponse> updateWorkerEvaluationPerson(@Field("workerEvaluationPersonId") long workerEvaluationPersonId, @Field("itemsOnefloor") String itemsOnefloor,
                                                         @Field("missionId") long missionId);

    //获取评价人员列表
    @POST("/organize/app/WorkerEvaluationRate/evaluationList")
    @FormUrlEncoded
    Observable<StdListResponse<PersonDTO>> listEvaluationPersons(
            @Field("page") int page,
            @Field("size") int size,
            @Field("workerEvaluationRateId") long workerEvaluationRateId);

    //提醒评价
    @POST("/organize/app/WorkerEvaluationPerson/sendPush")
    @FormUrlEncoded
    Observable<StdResponse> sendEvaluationPush(@Field("evaluationId") long evaluationId, @Field("personId") long personId);

}
