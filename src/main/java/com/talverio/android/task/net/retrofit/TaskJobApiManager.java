/*
 * Lazily creates one ITaskJobApi from the Retrofit instance getRetrofit returns for "base", and
 * wraps its calls in RxJava streams that convert DTOs into view objects. The grade-template
 * fetches emit one transformed template on success and otherwise complete without emitting. The
 * person-list fetch maps every response to a list, empty on failure, and copies the server's
 * paging into the caller's PageInfo.
 */
package com.talverio.android.task.net.retrofit;

import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.task.net.retrofit.dto.GradeTemplateDTO;
import com.talverio.android.task.net.retrofit.dto.PersonDTO;
import com.talverio.android.task.net.retrofit.vo.GradeTemplateVO;
import com.talverio.android.task.net.retrofit.vo.PersonVO;
import com.talverio.android.user.net.retrofit.ZHRetrofit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TaskJobApiManager extends ZHRetrofit{

    /**
     * volatile makes the double-checked locking in getApi publish the fully created proxy to other
     * threads.
     */
    private static volatile ITaskJobApi api;

    /**
     * Checks twice: the outer check skips locking once the proxy exists, the inner one stops two
     * threads that both saw null from creating two proxies.
     */
    public static ITaskJobApi getApi(){
        if(api == null){
            synchronized (TaskJobApiManager.class){
                if(api == null){
                    api = getRetrofit("base").create(ITaskJobApi.class);
                }
            }
        }
        return api;
    }

    public static Observable<GradeTemplateVO> fetchGradeTemplate(long workerEvaluationPersonId) {
        return getApi().getWorkerEvaluationInfo(workerEvaluationPersonId)
                .flatMap((StdResponse<GradeTemplateDTO> response) -> {
                    // A failed or empty response maps to an empty stream.
                    if (response.isSuccess() && null != response.getData())
                        return Observable.just(response.getData().transform());

                    // An empty Observable completes without calling onNext, so subscribers waiting
                    // for a template get only onComplete.
                    return Observable.<GradeTemplateVO>empty();
                });
    }

    /**
     * Identical to fetchGradeTemplate except it calls getWorkerEvaluationItems, which posts to the
     * same path.
     */
    public static Observable<GradeTemplateVO> fetchGradeTemplateInfo(long workerEvaluationPersonId) {
        return getApi().getWorkerEvaluationItems(workerEvaluationPersonId)
                .flatMap((StdResponse<GradeTemplateDTO> response) -> {
                    if (response.isSuccess() && null != response.getData())
                        return Observable.just(response.getData().transform());

                    return Observable.<GradeTemplateVO>empty();
                });
    }

    /**
     * Failures never become stream errors in this map: an unsuccessful response, null data or a
     * null array each yield a new empty list. pageInfo is updated only when data is present, and
     * that happens before the array check.
     */
    public static Observable<List<PersonVO>> fetchEvaluationPersons(final PageInfo pageInfo, long workerEvaluationRateId) {
        return getApi().listEvaluationPersons(pageInfo.getPageNum(), pageInfo.getSize(), workerEvaluationRateId)
                .map((StdListResponse<PersonDTO> response) -> {
                    if (!response.isSuccess()) return new ArrayList<PersonVO>();

                    StdArrayData<PersonDTO> arrayData = response.getData();
                    if (null == arrayData) return new ArrayList<PersonVO>();

                    // Paging fields are replaced wholesale with server values, e.g. a request for
                    // page 2 of size 20 leaves pageInfo holding whatever page, size and totals the
                    // server reports.
                    pageInfo.setSize(arrayData.getSize());
                    pageInfo.setPageNum(arrayData.getPage());
                    pageInfo.setTotalSize(arrayData.getTotalSize());
                    pageInfo.setTotalPage(arrayData.getTotalPage());

                    List<PersonDTO> personList = arrayData.getArray();
                    if (null == personList) return new ArrayList<PersonVO>();

                    List<PersonVO> personVOList = new ArrayList<>();
                    // Each DTO converts through its own transform, and the list keeps the server's
                    // order.
                    for (PersonDTO personDTO : personList) {
                        personVOList.add(personDTO.transform());
                    }

                    return personVOList;
                });
    }

}
