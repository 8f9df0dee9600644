/*
 * Renders marketing statistics: a three-column totals table and four bar charts, covering new
 * customers, conversion rates, total cost and cost per customer. initViewsAndBind builds the
 * shared legend colors, the table adapter and the four chart fragments. updateChart sends the
 * organization ids as JSON together with analysisType and the start and end times, and hands each
 * DataAnalysisBean to bindData on the main thread. One response fills all four charts from the
 * same list of organizations, so every chart has the same x labels in the same order.
 */
package com.talverio.android.datacenter.ui.chartfragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.net.NetUtils;
import com.smart.android.utils.DisplayUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.DataAnalysisBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.bean.TableBean;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.adapter.StatisticsTableAdapter;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketAnalysisChartDataFragment extends BaseChartDataFragment {

    /**
     * Backing rows for tableAdapter; bindData clears and refills this list in place on every
     * response.
     */
    private ArrayList<TableBean> tableData = new ArrayList<>();
    private StatisticsTableAdapter tableAdapter;
    private MultiBarChatFragment newCustomerBarChart;
    private MultiBarChatFragment conversionBarChart;
    private MultiBarChatFragment costBarChart;
    private MultiBarChatFragment customerCostBarChart;
    private RecyclerView recyclerView;

    /**
     * Three grid columns with 20dp above and 20dp below each cell, so stacked rows are 40dp apart.
     */
    private void initTable() {
        tableAdapter = new StatisticsTableAdapter(tableData, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(tableAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                int padding = DisplayUtil.dip2px(parent.getContext(), 20);
                outRect.bottom = outRect.top = padding;
            }
        });
    }

    public static MarketAnalysisChartDataFragment newInstance() {
        return new MarketAnalysisChartDataFragment();
    }

    /**
     * All four charts are filled only when getArray() is non-null. The table is rebuilt on every
     * call, so a response without totals leaves it empty.
     */
    private void bindData(DataAnalysisBean bean) {
        if (bean.getArray() != null) {
            // Reverses before indexing, so x index 0 is the last organization of the response. The
            // same names list is shared by all four charts.
            Collections.reverse(bean.getArray());
            ArrayList<String> names=new ArrayList<>();

            ArrayList<PointData> orgCounts = new ArrayList<>();
            ArrayList<PointData> experienceUserCounts = new ArrayList<>();
            ArrayList<PointData> clueUserCounts = new ArrayList<>();
            ArrayList<PointData> experienceRates = new ArrayList<>();
            ArrayList<PointData> dealRates = new ArrayList<>();
            ArrayList<PointData> parkingPrices = new ArrayList<>();
            ArrayList<PointData> userFees = new ArrayList<>();
            ArrayList<PointData> clueFees = new ArrayList<>();
            // One pass fills eight parallel series. At position index each series holds a value
            // for names[index], so all charts stay aligned label for label.
            for (int index = 0; index < bean.getArray().size(); index++) {
                DataAnalysisBean.MarketOrChannelBean sampleDataBean = bean.getArray().get(index);
                names.add(sampleDataBean.getOrganizeName());
                orgCounts.add(new PointData(index, sampleDataBean.getDoneCount()));
                experienceUserCounts.add(new PointData(index, sampleDataBean.getExperienceCount()));
                clueUserCounts.add(new PointData(index, sampleDataBean.getClueCount()));
                experienceRates.add(new PointData(index, sampleDataBean.getDoneRate()));
                dealRates.add(new PointData(index, sampleDataBean.getExperienceRate()));
                // The three money series pass through ChartUtil.toYuan, and so do their chart
                // maxima below, so bars and y axis use the same scale.
                parkingPrices.add(new PointData(index, ChartUtil.toYuan(sampleDataBean.getUsedPrice())));
                userFees.add(new PointData(index, ChartUtil.toYuan(sampleDataBean.getClientFee())));
                clueFees.add(new PointData(index, ChartUtil.toYuan(sampleDataBean.getClueFee())));
            }

            // This chart gets three series, which matches the three bar colors configured for it
            // in initViewsAndBind.
            newCustomerBarChart.setChartData(new ChartDataBean(
                    bean.getMaxCount(),
                    names,
                    orgCounts,
                    experienceUserCounts,
                    clueUserCounts));
            // Two rate series with getRateMax() as the maximum, matching the two colors and the
            // percent unit set for this chart.
            conversionBarChart.setChartData(new ChartDataBean(bean.getRateMax(), names, experienceRates, dealRates));
            // This is the only single-series chart here; its maximum is getMaxMoney() converted
            // the same way as its bar values.
            costBarChart.setChartData(new ChartDataBean(
                    ChartUtil.toYuan(bean.getMaxMoney()),
                    names,
                    parkingPrices));
            // Two fee series, scaled by getUserFeeMax() converted through toYuan.
            customerCostBarChart.setChartData(new ChartDataBean(ChartUtil.toYuan(bean.getUserFeeMax()), names, userFees, clueFees));
        }

        // Cleared when the response arrives, so each response replaces the rows of the last one.
        tableData.clear();
        if (bean.getTotalCountList() != null) {
            for (int index = 0; index < bean.getTotalCountList().size(); index++) {
                DataAnalysisBean.TotalCountBean totalCount = bean.getTotalCountList().get(index);
                // Price totals keep a decimal string from ChartUtil.formatTwoDecimals. Other
                // totals are cast to int, which truncates toward zero, so 12.7 shows as 12.
                if (totalCount.isPrice()) {
                    tableData.add(new TableBean(ChartUtil.formatTwoDecimals(totalCount.getCount()), totalCount.getName()));
                } else {
                    tableData.add(new TableBean((int) totalCount.getCount(), totalCount.getName()));
                }
            }
        }
        // Called even when no rows were added, so an empty total list clears the table that was
        // shown before.
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // recyclerView must be set before initTable configures it.
        recyclerView = view.findViewById(R.id.x);
        initTable();

        // The three color resources declared here are reused by later legends and bar color lists,
        // so changing one of them recolors every chart that uses it.
        ArrayList<LegendBean> legendList = new ArrayList<>();
        int orgEntryColor = R.color.e;
        legendList.add(new LegendBean("线索数", orgEntryColor));
        int experienceUserColor = R.color.d;
        legendList.add(new LegendBean("体验客户", experienceUserColor));
        int clueUserColor = R.color.f;
        legendList.add(new LegendBean("成交客户", clueUserColor));

        int containerId = R.id.d;
        ChartBuilder builder = new ChartBuilder();
        builder.setTitle("市场推广分析-新增客户数");
        builder.setSmallBarXCount(3);
        builder.setValueFormatterY(new YValueFormatter(101));
        builder.setLegendList(legendList);
        builder.setEabledClcik(true);
        builder.setEableLegend(true);
        builder.setBarColors(clueUserColor, experienceUserColor, orgEntryColor);
        newCustomerBarChart = MultiBarChatFragment.newInstance(builder);
        replaceFragment(containerId, newCustomerBarChart);

        // A fresh legend list is created for each chart; the earlier list has already been handed
        // to the first builder.
        legendList = new ArrayList<>();
        legendList.add(new LegendBean("邀约率", experienceUserColor));
        legendList.add(new LegendBean("成交率", clueUserColor));
        containerId = R.id.e;
        builder = new ChartBuilder();
        builder.setTitle("市场推广分析-转化率");
        builder.setValueFormatterY(new YValueFormatter(102));
        // This chart alone sets a y offset and a "%" unit for both data and y axis, because it
        // plots rates rather than counts or money.
        builder.setYoffet(10f);
        builder.setDataUnit("%");
        builder.setYUnit("%");
        builder.setSmallBarXCount(4);
        builder.setLegendList(legendList);
        builder.setEableLegend(true);
        builder.setEabledClcik(true);
        builder.setBarColors(clueUserColor, experienceUserColor);
        conversionBarChart = MultiBarChatFragment.newInstance(builder);
        replaceFragment(containerId, conversionBarChart);

        containerId = R.id.f;
        builder = new ChartBuilder();
        builder.setTitle("市场费用分析-总费用（元）");
        builder.setValueFormatterY(new YValueFormatter(100));
        builder.setSmallBarXCount(6);
        builder.setEabledClcik(true);
        builder.setBarColors(orgEntryColor);
        costBarChart = MultiBarChatFragment.newInstance(builder);
        replaceFragment(containerId, costBarChart);

        // The cost-per-customer chart's legend has two entries, and two bar colors are set for it,
        // which fits the two fee series bindData provides.
        legendList = new ArrayList<>();
        legendList.add(new LegendBean("线索成本", orgEntryColor));
        legendList.add(new LegendBean("获客成本", experienceUserColor));
        containerId = R.id.g;
        builder = new ChartBuilder();
        builder.setTitle("市场费用分析-获客成本（元）");
        builder.setValueFormatterY(new YValueFormatter(100));
        builder.setEabledClcik(true);
        builder.setSmallBarXCount(4);
        builder.setLegendList(legendList);
        builder.setEableLegend(true);
        builder.setBarColors(experienceUserColor, orgEntryColor);
        customerCostBarChart = MultiBarChatFragment.newInstance(builder);
        replaceFragment(containerId, customerCostBarChart);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k;
    }

    @Override
    protected void updateChart(List<Long> orgIds, int analysisType, long startTime, long endTime) {
        // Unlike the other charts, this request carries the time range as well as the JSON id list
        // and analysisType.
        Observable<DataAnalysisBean> results = DataCenterApiManager.fetchStatisticsUsers(
                NetUtils.getGson().toJson(orgIds),
                analysisType,
                startTime, endTime);

        // The request runs on the io scheduler, and results arrive on the main thread so bindData
        // can update views. AutoDispose ties the subscription to the hosting activity's lifecycle.
        results.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<DataAnalysisBean>() {
                    @Override
                    public void onNext(DataAnalysisBean bean) {
                        bindData(bean);
                    }
                });
    }
}
