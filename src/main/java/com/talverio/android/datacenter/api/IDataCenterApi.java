package com.talverio.android.datacenter.api;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.talverio.android.datacenter.bean.DataAnalysisBean;
import com.talverio.android.datacenter.bean.DataFormBean;
import com.talverio.android.datacenter.bean.DataStatiscsIndexBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.bean.OrganizeDimensionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IDataCenterApi {

    /**
     * 查询表单
     */
    @POST("/organize/app/role/dataCentre")
    Observable<StdResponse<DataFormBean>> getDataForm();

    /**
     * 查询用户机构维度
     *
     * @param departmentAble 是否查询部门维度
     * @param requestSource  请求来源
     */
    @FormUrlEncoded
    @POST("/organize/app/person/organizeDimension")
    Observable<StdListResponse<OrganizeDimensionBean>> getOrganizeDimension(@Field("departmentAble") int departmentAble, @Field("resquestSource") int requestSource);

    /**
     * 数据中心-资产分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/assetsAnalysis")
    Observable<StdResponse<FinanceBean>> getAssetsAnalysis(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType);

    /**
     * 统计人数分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    @FormUrlEncoded
    @POST("/organize/app/analysis/statisticsUsers")
    Observable<StdResponse<DataAnalysisBean>> getStatisticsUsers(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("fromTime") long fromTime, @Field("toTime") long toTime);

    /**
     * 现金流趋势
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/cashTrend")
    Observable<StdResponse<FinanceBean>> getCashTrend(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("timeType") long timeType);

    /**
     * 员工流失率
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/staffTurnover")
    Observable<StdResponse<FinanceBean>> getStaffTurnover(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("timeType") int timeType);

    /**
     * 预算报表
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/budgetAnalysis")
    Observable<StdResponse<FinanceBean>> getBudgetAnalysis(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("fromTime") long fromTime, @Field("toTime") long toTime);

    /**
     * 渠道来源分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    @FormUrlEncoded
    @POST("/organize/app/analysis/sourceAnalysis")
    Observable<StdResponse<DataAnalysisBean>> getSourceAnalysis(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("fromTime") long fromTime, @Field("toTime") long toTime);

    /**
     * 园所数据统计
     */
    @GET("/organize/app/analysis/statisticsGarden")
    Observable<StdResponse<DataAnalysisBean>> getStatisticsGarden();

    /**
     * 现金流趋势 -- 按机构
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param timeType     时间类型
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/cashTrendByOrganize")
    Observable<StdResponse<FinanceBean>> getCashTrendByOrganize(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("timeType") long timeType);


    /**
     * 查询人力成本数据
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param month        指定月份
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/laborCosts")
    Observable<StdResponse<FinanceBean>> getLaborCosts(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("month") long month);


    /**
     * 现金流分析
     *
     * @param organizeIds  机构Ids
     * @param analysisType 分析类型
     * @param fromTime     开始时间
     * @param toTime       结束时间
     */
    @FormUrlEncoded
    @POST("/organize/app/dataCenter/cashAnalysis")
    Observable<StdResponse<FinanceBean>> getCashAnalysis(@Field("organizeIds") String organizeIds, @Field("analysisType") int analysisType, @Field("fromTime") Long fromTime, @Field("toTime") Long toTime);

    /**
     * 统计指标
     */
    @POST("/organize/app/analysis/statiscsIndex")
    Observable<StdResponse<DataStatiscsIndexBean>> getStatiscsIndex();
}
