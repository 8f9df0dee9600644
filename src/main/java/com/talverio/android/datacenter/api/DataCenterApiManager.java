/*
 * Exposes the data-center HTTP endpoints as RxJava Observables through one lazily created Retrofit
 * service. getApi builds the IDataCenterApi proxy on first use, and each fetch method calls it,
 * forwards its arguments unchanged and maps the wrapped response to its payload. When a response
 * reports failure, each fetch method emits a freshly constructed empty bean or list instead of an
 * error, so subscribers get zero and null fields rather than onError. Transport errors from the
 * proxy still arrive through onError, because map only sees responses that were emitted.
 */
package com.talverio.android.datacenter.api;

import com.talverio.android.datacenter.bean.DataAnalysisBean;
import com.talverio.android.datacenter.bean.DataFormBean;
import com.talverio.android.datacenter.bean.DataStatiscsIndexBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.bean.OrganizeDimensionBean;
import com.talverio.android.user.net.retrofit.ZHRetrofit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ZHRetrofit to call its getRetrofit factory; every member here is static.
 */
public class DataCenterApiManager extends ZHRetrofit {
    /**
     * Cached service proxy shared by all fetch methods; volatile so a thread that sees it non-null
     * also sees the fully created proxy.
     */
    private static volatile IDataCenterApi instance;

    public static IDataCenterApi getApi() {
        // First check avoids taking the lock once the proxy has been created.
        if (instance == null) {
            synchronized (DataCenterApiManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating a proxy; the later one finds it set and reuses it.
                if (instance == null) {
                    // The service is built from the Retrofit instance that getRetrofit returns for
                    // the key base, so every endpoint path in IDataCenterApi is resolved against
                    // that instance.
                    instance = getRetrofit("base").create(IDataCenterApi.class);
                }
            }
        }
        return instance;
    }

    /**
     * 查询表单
     */
    public static Observable<DataFormBean> fetchDataForm() {
        // POSTs to the role data-centre path with no form fields; a failed response emits a
        // DataFormBean whose upList is null, so callers null-check before iterating.
        return getApi().getDataForm()
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new DataFormBean();
                    }
                });
    }


    /**
     * 数据中心-资产分析
     */
    public static Observable<FinanceBean> fetchAssetsAnalysis(String organizeIds, int analysisType) {
        // Sends only the organisation ids and analysis type, with no time range, as form fields of
        // the same names.
        return getApi().getAssetsAnalysis(organizeIds, analysisType)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 现金流分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    public static Observable<FinanceBean> fetchCashAnalysis(String organizeIds, int analysisType, Long fromTime, Long toTime) {
        // fromTime and toTime are boxed Longs here, unlike the primitive longs of the other ranged
        // queries, so a caller may pass null; Retrofit leaves a null field out of the form body.
        return getApi().getCashAnalysis(organizeIds, analysisType, fromTime, toTime)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 统计人数分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    public static Observable<DataAnalysisBean> fetchStatisticsUsers(String organizeIds, int analysisType, long fromTime, long toTime) {
        // Ranged headcount query; failure yields a DataAnalysisBean with zero totals and null
        // lists.
        return getApi().getStatisticsUsers(organizeIds, analysisType, fromTime, toTime)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new DataAnalysisBean();
                    }
                });
    }

    /**
     * 现金流趋势
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    public static Observable<FinanceBean> fetchCashTrend(String organizeIds, int analysisType, int timeType) {
        // timeType is an int here but the interface declares it long, so it is widened before
        // sending; the number on the wire is the same.
        return getApi().getCashTrend(organizeIds, analysisType, timeType)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 现金流趋势 -- 按机构
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    public static Observable<FinanceBean> fetchCashTrendByOrganize(String organizeIds, int analysisType, int timeType) {
        // Same request shape as fetchCashTrend, including the int-to-long widening of timeType,
        // but posted to the by-organisation trend path.
        return getApi().getCashTrendByOrganize(organizeIds, analysisType, timeType)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 员工流失率
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    public static Observable<FinanceBean> fetchStaffTurnover(String organizeIds, int analysisType, int timeType) {
        // Unlike the two cash-trend calls, the interface keeps timeType an int here, and the
        // payload is still a FinanceBean.
        return getApi().getStaffTurnover(organizeIds, analysisType, timeType)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 预算报表
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    public static Observable<FinanceBean> fetchBudgetAnalysis(String organizeIds, int analysisType, long fromTime, long toTime) {
        // Budget report over the given time range; the empty FinanceBean on failure has a null
        // budgetRecordList.
        return getApi().getBudgetAnalysis(organizeIds, analysisType, fromTime, toTime)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new FinanceBean();
                    }
                });
    }

    /**
     * 渠道来源分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    public static Observable<DataAnalysisBean> fetchSourceAnalysis(String organizeIds, int analysisType, long fromTime, long toTime) {
        // Channel source analysis; a failed response emits a DataAnalysisBean whose array list is
        // null.
        return getApi().getSourceAnalysis(organizeIds, analysisType, fromTime, toTime)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new DataAnalysisBean();
                    }
                });
    }

    /**
     * 园所数据统计
     */
    public static Observable<DataAnalysisBean> fetchGardenAnalysis() {
        // The only call here that uses GET; it takes no arguments.
        return getApi().getStatisticsGarden()
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    } else {
                        return new DataAnalysisBean();
                    }
                });
    }

    /**
     * 查询用户机构维度
     *
     * @param departmentAble 是否查询部门维度
     * @param requestSource  请求来源
     */
    public static Observable<List<OrganizeDimensionBean>> fetchOrganizeDimensions(int departmentAble, int requestSource) {
        // departmentAble goes out under its own name, but requestSource is sent under the form key
        // resquestSource, as the interface spells it.
        return getApi().getOrganizeDimension(departmentAble, requestSource)
                .map(response -> {
                    if (response.isSuccess()) {
                        // The list response wraps its items; getArray gives them to subscribers as
                        // a plain list.
                        return response.getData().getArray();
                    }
                    // On failure an empty ArrayList is emitted, so subscribers can iterate without
                    // a null check and see zero dimensions.
                    return new ArrayList<OrganizeDimensionBean>();
                });
    }

    /**
     * 查询人力成本数据
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param month        指定月份
     */
    public static Observable<FinanceBean> fetchLaborCosts(String organizeIds, int analysisType, long month) {
        // month is a single long value rather than a from/to range; a failed response emits an
        // empty FinanceBean.
        return getApi().getLaborCosts(organizeIds, analysisType, month)
                .map(response -> {
                    if (response.isSuccess()) {
                        return response.getData();
                    }
                    return new FinanceBean();
                });
    }

    /**
     * 统计指标，无访问权限时返回空对象
     */
    public static Observable<DataStatiscsIndexBean> fetchStatisticsIndex() {
        // Without access or on failure an empty bean is emitted, whose isAccess is false;
        // subscribers check isAccess before showing the figures.
        return getApi().getStatiscsIndex()
                .map(response -> {
                    if (response.isSuccess()) {
                        DataStatiscsIndexBean bean = response.getData();
                        // Access is granted only when the bean status is 100, as checked by
                        // isAccess; any other status yields an empty bean.
                        return bean.isAccess() ? bean : new DataStatiscsIndexBean();
                    } else {
                        return new DataStatiscsIndexBean();
                    }
                });
    }
}
