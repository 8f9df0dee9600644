/*
 * Builds the finance budget dashboard from one budget-analysis request per updateChart call.
 * initViewsAndBind configures a two-bar total chart, a grouped bar chart per organisation and a
 * pie chart of expenses by price type. bindData then splits the single FinanceBean response across
 * all three charts. Requests run on the IO scheduler, results come back on the main thread, and
 * AutoDispose ends them with the hosting activity's lifecycle.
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
import com.talverio.android.datacenter.bean.OrgainzeBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.ui.chart.PieChartFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 财务中心 数据分析图表
 */

public class FinanceChartDataFragment extends BaseChartDataFragment {


    /**
     * Created in initViewsAndBind, and bindData null-checks each one before drawing.
     */
    private MultiBarChatFragment budgetChart;
    private MultiBarChatFragment executionChart;
    private PieChartFragment expensePieChart;

    public static FinanceChartDataFragment newInstance() {
        return new FinanceChartDataFragment();
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);

        // 预算使用总额（元）
        ChartBuilder chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("预算使用总额（元）");
        chartBuilder.setValueFormatterY(new YValueFormatter(100));
        chartBuilder.setBarColors(R.color.d, R.color.e);
        budgetChart = MultiBarChatFragment.newInstance(chartBuilder);
        replaceFragment(R.id.d, budgetChart);

        // 预算执行分析
        List<LegendBean> legendList = Arrays.asList(new LegendBean("预算总额", R.color.e),
                new LegendBean("使用总额", R.color.d));

        // The legend above pairs 预算总额 with e and 使用总额 with d, the same colors these bars use for
        // the budget and used series in bindData.
        ChartBuilder barBuilder = new ChartBuilder();
        barBuilder.setTitle("预算执行分析（元）");
        barBuilder.setValueFormatterY(new YValueFormatter(100));
        barBuilder.setBarColors(R.color.d, R.color.e);
        barBuilder.setEabledClcik(true);
        barBuilder.setSmallBarXCount(4);
        barBuilder.setEableLegend(true);
        barBuilder.setLegendList(legendList);
        executionChart = MultiBarChatFragment.newInstance(barBuilder);
        replaceFragment(R.id.e, executionChart);

        // 费用占比分析
        ChartBuilder pieChartBuilder = new ChartBuilder();
        pieChartBuilder.setTitle("费用占比分析");
        // The pie opens with center text 0.00 above the 支出总额(元) caption.
        pieChartBuilder.setPieCenterText(new ChartBuilder.PieCenterText("0.00", "支出总额(元)"));
        pieChartBuilder.setFormatterType(100);
        pieChartBuilder.setEableLegend(true);
        pieChartBuilder.setEabledLegendClcik(true);
        pieChartBuilder.setLegendForm(101);
        pieChartBuilder.setLegendHorizonCount(3);
        expensePieChart = PieChartFragment.newInstance(pieChartBuilder);
        replaceFragment(R.id.f, expensePieChart);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.m;
    }

    @Override
    protected void updateChart(List<Long> organizeIds, int type, long startTime, long endTime) {

        String organizeCodes = NetUtils.getGson().toJson(organizeIds);

        DataCenterApiManager.fetchBudgetAnalysis(organizeCodes, type, startTime, endTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean dataBean) {

                        bindData(dataBean);
                    }
                });


    }

    /**
     * A null response returns early. Otherwise the three sections are drawn independently, so
     * missing organisations or records skip only their own section.
     */
    private void bindData(FinanceBean dataBean) {
        if (dataBean == null) {
            return;
        }

        // 预算使用总额（元）
        ArrayList<BarEntry> totalBarData = new ArrayList<>();

        // Used total sits at x=0 and budget at x=1, matching the label order. The larger of the
        // two sizes the axis via computeAxisMax: used 3000 and budget 5000 give 5000.
        totalBarData.add(new BarEntry(0, ChartUtil.toYuan(dataBean.getUsedPrice())));
        totalBarData.add(new BarEntry(1, ChartUtil.toYuan(dataBean.getPrice())));

        List<String> bottomLableX = Arrays.asList("使用总额", "预算总额");
        if (budgetChart != null) {

            float total = Math.max(ChartUtil.toYuan(dataBean.getUsedPrice()), ChartUtil.toYuan(dataBean.getPrice()));

            budgetChart.setBarData(ChartUtil.computeAxisMax(total), bottomLableX, totalBarData);
        }

        // 预算执行分析（元）

        List<OrgainzeBean> organizes = dataBean.getOrganizes();

        if (organizes != null && !organizes.isEmpty()) {

            // Reversed in place so the last organisation in the response is drawn first, at x=0.
            Collections.reverse(organizes);

            ArrayList<PointData> useds = new ArrayList<>();
            ArrayList<PointData> bugects = new ArrayList<>();
            ArrayList<String> xDatas = new ArrayList<>();
            // Each organisation's name, used amount and budget share index i, keeping the labels
            // and both bar groups aligned.
            for (int i = 0; i < organizes.size(); i++) {

                OrgainzeBean orgainzeBean = organizes.get(i);

                xDatas.add(orgainzeBean.getName());

                // 预算使用总额
                useds.add(new PointData(i, ChartUtil.toYuan(orgainzeBean.getUsedPrice())));
                // 预算总额
                bugects.add(new PointData(i, ChartUtil.toYuan(orgainzeBean.getPrice())));

            }

            if (executionChart != null) {
                // The Y maximum comes from the server's yMax_1 after toYuan. useds are passed
                // before bugects, the same order as bar colors d, e.
                ChartDataBean chartDataBean = new ChartDataBean(ChartUtil.toYuan(dataBean.getyMax_1()), xDatas, useds, bugects);
                executionChart.setChartData(chartDataBean);
            }

        }

        // 费用占比分析
        List<FinanceBean.BudgetRecord> budgetRecordList = dataBean.getBudgetRecordList();

        // Built outside the null check so the pie always gets a list, which is empty when there
        // are no records.
        ArrayList<PointData> pieData = new ArrayList<>();

        if (budgetRecordList != null && !budgetRecordList.isEmpty()) {

            for (int i = 0; i < budgetRecordList.size(); i++) {
                FinanceBean.BudgetRecord budgetRecord = budgetRecordList.get(i);

                double usedPrice = ChartUtil.centsToYuan(budgetRecord.getUsedPrice());
                // Each slice is labelled by price type with an empty second label. It carries the
                // used amount as both a float and a double and uses the record's own color instead
                // of a fixed palette.
                PointData pointData = new PointData(budgetRecord.getPriceType(), "", (float) usedPrice, usedPrice, budgetRecord.getColor());
                pieData.add(pointData);
            }

        }

        // Unlike the execution chart section, this runs even with no records and passes an empty
        // list.
        if (expensePieChart != null) {
            ChartDataBean chartDataBean = new ChartDataBean(pieData);
            expensePieChart.setChartData(chartDataBean);
        }
    }
}
