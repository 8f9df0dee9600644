/*
 * Builds the business income-and-expense dashboard. On view creation it configures four chart
 * child fragments and places each one in a layout container. Each updateChart call stores the
 * organisation ids and data type in fields. It then fetches the period summary, which fills both
 * the total bar chart and the stacked bar chart, and it refetches the two trend line charts. The
 * trend charts also refetch when the user picks a new select type, reusing the stored ids and
 * type, so they depend on updateChart having run first. Every request runs on the IO scheduler,
 * delivers on the main thread and is tied by AutoDispose to the hosting activity's lifecycle.
 */
package com.talverio.android.datacenter.ui.chartfragment;

import android.view.View;

import com.github.mikephil.charting.data.BarEntry;
import com.smart.android.datacenter.R;
import com.smart.android.net.NetUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.chart.LineChartSelectFragment;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.ui.chart.StackedBarFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.utils.DataFactory;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 业务中心-数据中心  业务数据分析
 */
public class BusinessCenterChartDataFragment extends BaseChartDataFragment {


    /**
     * Child chart fragments are created in initViewsAndBind. Callbacks null-check them before
     * drawing, so a response that arrives with no chart draws nothing.
     */
    private MultiBarChatFragment totalBarChart;
    private StackedBarFragment stackedBarChart;
    private LineChartSelectFragment cashTrendChart;
    private LineChartSelectFragment deptTrendChart;

    /**
     * These hold the last filter passed to updateChart. The trend reloads read them instead of
     * taking parameters, and the trend requests carry no start or end time.
     */
    private int dataType;
    private List<Long> ids;

    public static BusinessCenterChartDataFragment newInstance() {
        return new BusinessCenterChartDataFragment();
    }

    /**
     * Calls the base setup first, then builds each chart's configuration and swaps its fragment
     * into a container. The chart fields are assigned here, and the load methods skip drawing
     * while they are still null.
     */
    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        ChartBuilder barBuilder = new ChartBuilder();
        barBuilder.setTitle("收支总额（元）");
        // Both bar charts format their Y axis with formatter type 100, the same value the two line
        // charts pass to setFormatterType.
        barBuilder.setValueFormatterY(new YValueFormatter(100));
        barBuilder.setBarColors(R.color.d, R.color.e);
        totalBarChart = MultiBarChatFragment.newInstance(barBuilder);
        replaceFragment(R.id.g, totalBarChart);

        ChartBuilder stackedBarBuilder = new ChartBuilder();
        stackedBarBuilder.setTitle("现金收支分析（元）");
        stackedBarBuilder.setValueFormatterY(new YValueFormatter(100));
        stackedBarBuilder.setSmallBarXCount(4);
        stackedBarBuilder.setEabledClcik(true);
        stackedBarBuilder.setEableLegend(true);
        stackedBarChart = StackedBarFragment.newInstance(stackedBarBuilder);
        replaceFragment(R.id.d, stackedBarChart);

        // Both legends list 收入 before 支出 with colors h and i, the same names and colors the line
        // series get in loadCashTrend.
        ArrayList<LegendBean> cashTrendLegendList = new ArrayList<>();
        cashTrendLegendList.add(new LegendBean("收入", R.color.h));
        cashTrendLegendList.add(new LegendBean("支出", R.color.i));
        // 总收支趋势
        ChartBuilder chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("总收支趋势");
        chartBuilder.setFormatterType(100);
        chartBuilder.setEabledMarkerView(true);
        chartBuilder.setDrawCircle(true);
        chartBuilder.setEableLegend(true);

        chartBuilder.setLegendList(cashTrendLegendList);
        chartBuilder.setBarColors(R.color.h, R.color.i);

        cashTrendChart = LineChartSelectFragment.newInstance(chartBuilder);
        replaceFragment(R.id.e, cashTrendChart);
        // Picking a new select type refetches only this chart, and loadCashTrend picks up the new
        // type through getChartType.
        cashTrendChart.setOnSelectedListener(selectType -> reloadCashTrend(selectType));

        ArrayList<LegendBean> deptLegendList = new ArrayList<>();
        deptLegendList.add(new LegendBean("收入", R.color.h,true));
        deptLegendList.add(new LegendBean("支出", R.color.i,false));
        // 部门总收支趋势
        ChartBuilder deptChartBuilder = new ChartBuilder();
        deptChartBuilder.setTitle("部门收支趋势");
        deptChartBuilder.setFormatterType(100);
        deptChartBuilder.setShowLineOrgView(true);
        deptChartBuilder.setEabledMarkerView(true);
        deptChartBuilder.setEabledClcik(true);
        deptChartBuilder.setDrawCircle(true);
        deptChartBuilder.setEableLegend(true);
        //开启图例点击事件
        deptChartBuilder.setEabledLegendClcik(true);
        deptChartBuilder.setLegendList(deptLegendList);

        deptTrendChart = LineChartSelectFragment.newInstance(deptChartBuilder);
        replaceFragment(R.id.f, deptTrendChart);
        deptTrendChart.setOnSelectedListener(selectType -> reloadDeptTrend(selectType));
    }

    /**
     * Refetches the department trend with the stored ids and dataType, taking the chart type from
     * the chart fragment itself.
     */
    private void reloadDeptTrend(int selectType) {
        loadDeptTrend();
    }

    private void reloadCashTrend(int selectType) {
        loadCashTrend();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g;
    }


    @Override
    protected void updateChart(List<Long> organizeIds, int type, long startTime, long endTime) {
        this.ids = organizeIds;
        this.dataType = type;
        loadSummary(organizeIds, type, startTime, endTime);
        loadCashTrend();
        loadDeptTrend();
    }

    /**
     * 收支总额（元）和现金收支分析（元）
     */
    private void loadSummary(List<Long> organizeIds, int type, long startTime, long endTime) {

        // Gson serialises the Long id list into a JSON array string, so ids 3 and 7 become
        // "[3,7]", which the request takes as its organisation parameter.
        String organizeCodes = NetUtils.getGson().toJson(organizeIds);
        // Work runs on the IO scheduler and the result is delivered on the main thread, so onNext
        // can touch chart fragments. AutoDispose disposes the subscription with the activity's
        // lifecycle.
        DataCenterApiManager.fetchCashAnalysis(organizeCodes, type, startTime, endTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean financeBean) {

                        float inCome = ChartUtil.toYuan(financeBean.getInCome());
                        float payment = ChartUtil.toYuan(financeBean.getPayment());


                        ArrayList<BarEntry> barData = new ArrayList<>();

                        // Income sits at x=0 and payment at x=1, the same order as the labels list
                        // below.
                        barData.add(new BarEntry(0, inCome));
                        barData.add(new BarEntry(1, payment));

                        List<String> bottomLableX = Arrays.asList("收入", "支出");
                        if (totalBarChart != null) {

                            // The axis is sized off the larger bar. For example, income 1200.5 and
                            // payment 800 give total 1200.5, which computeAxisMax turns into the Y
                            // maximum.
                            float total = Math.max(inCome, payment);

                            totalBarChart.setBarData(ChartUtil.computeAxisMax(total), bottomLableX, barData);
                        }

                        if (stackedBarChart != null) {

                            // The stacked chart is built by DataFactory from the whole
                            // FinanceBean, not from the two totals above.
                            ChartDataBean chartDataBean = DataFactory.buildBarChartData(financeBean);
                            stackedBarChart.setChartData(chartDataBean);
                        }


                    }
                });
    }

    /**
     * 收支趋势
     */
    private void loadCashTrend() {
        if (cashTrendChart == null) {
            return;
        }

        // Reads the chart's current select type so the fetch matches what the chart is set to
        // show.
        int chartType = cashTrendChart.getChartType();

        DataCenterApiManager.fetchCashTrend(NetUtils.getGson().toJson(ids), dataType, chartType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean dataBean) {

                        List<FinanceBean.CashTrend> cashTrends = dataBean.getCashTrends();
                        // A null or empty trend list leaves the chart as it was and draws nothing.
                        if (cashTrends != null && !cashTrends.isEmpty()) {

                            ArrayList<String> xDatas = new ArrayList<>();
                            List<ChartDataBean.LineYdata> yDatas = new ArrayList<>();
                            ArrayList<PointData> inComes = new ArrayList<>();
                            ArrayList<PointData> payments = new ArrayList<>();
                            // Trend entry i becomes x index i, so the time label at position i in
                            // xDatas lines up with income and payment point i. Three periods give
                            // x indices 0, 1 and 2.
                            for (int i = 0; i < cashTrends.size(); i++) {

                                FinanceBean.CashTrend cashTrend = cashTrends.get(i);

                                xDatas.add(cashTrend.getTime());

                                inComes.add(new PointData(i, ChartUtil.centsToYuan(cashTrend.getInCome())));
                                payments.add(new PointData(i, ChartUtil.centsToYuan(cashTrend.getPayment())));

                            }

                            // Series names and colors match the legend built in initViewsAndBind,
                            // with income first.
                            yDatas.add(new ChartDataBean.LineYdata("收入", ChartUtil.getColorHexString(getActivity(), R.color.h), inComes));
                            yDatas.add(new ChartDataBean.LineYdata("支出", ChartUtil.getColorHexString(getActivity(), R.color.i), payments));

                            if (cashTrendChart != null) {

                                // The Y maximum comes from the server's yMax_1 converted with
                                // toYuan, not from the plotted points.
                                ChartDataBean chartDataBean = new ChartDataBean(ChartUtil.toYuan(dataBean.getyMax_1()), xDatas, yDatas);

                                cashTrendChart.setChartData(chartDataBean);

                            }


                        }


                    }
                });
    }

    private void loadDeptTrend() {
        if (deptTrendChart == null) {
            return;
        }

        int chartType = deptTrendChart.getChartType();

        // Kept in a local so the callback passes setFilter the same string the request used.
        String organizeCodes = NetUtils.getGson().toJson(ids);

        DataCenterApiManager.fetchCashTrendByOrganize(organizeCodes, dataType, chartType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean dataBean) {

                        if (deptTrendChart != null) {
                            // setFilter receives the values captured when this request started,
                            // not the fields at response time. The chart therefore gets the filter
                            // its data was fetched with, even if updateChart has changed the
                            // fields since.
                            deptTrendChart.setFilter(organizeCodes, dataType, chartType);
                            ChartDataBean data = DataFactory.buildLineChartData(dataBean);
                            deptTrendChart.setChartData(data);
                        }

                    }
                });
    }
}
