/*
 * Shows channel acquisition analysis as two grouped bar charts. One holds clue, experience and
 * deal counts per source, and the other holds two rates per source. initViewsAndBind configures
 * both chart fragments. Each updateChart call makes a single source-analysis request, and its
 * main-thread response fills both charts through fillCharts, so the two always show the same list
 * of sources.
 */
package com.talverio.android.datacenter.ui.chartfragment;

import android.view.View;

import com.smart.android.datacenter.R;
import com.smart.android.net.NetUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.DataAnalysisBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 渠道分析图数据
 */

public class ChannelAnalysisChartDataFragment extends BaseChartDataFragment {


    /**
     * Created in initViewsAndBind and used by fillCharts without null checks, so a response is
     * expected only after the view has been set up.
     */
    private MultiBarChatFragment acquisitionChart;
    private MultiBarChatFragment conversionChart;

    public static ChannelAnalysisChartDataFragment newInstance() {
        return new ChannelAnalysisChartDataFragment();
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);

        // The legend order is clue, experience, deal with colors e, d, f. The bar colors below are
        // listed f, d, e, the order in which fillCharts passes the deal, experience and clue
        // series.
        List<LegendBean> legendBeans = new ArrayList<>();
        legendBeans.add(new LegendBean("线索数", R.color.e));
        legendBeans.add(new LegendBean("体验客户", R.color.d));
        legendBeans.add(new LegendBean("成交客户", R.color.f));

        // 获客数量分析
        ChartBuilder chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("获客数量分析");
        chartBuilder.setValueFormatterY(new YValueFormatter(101));
        chartBuilder.setBarColors(R.color.f, R.color.d, R.color.e);
        chartBuilder.setEableLegend(true);
        chartBuilder.setEabledClcik(true);
        chartBuilder.setLegendList(legendBeans);
        acquisitionChart = MultiBarChatFragment.newInstance(chartBuilder);
        replaceFragment(R.id.d, acquisitionChart);


        List<LegendBean> legendBeans1 = new ArrayList<>();
        legendBeans1.add(new LegendBean("邀约率", R.color.d));
        legendBeans1.add(new LegendBean("成交率", R.color.f));

        // 转化率分析
        ChartBuilder chartBuilder1 = new ChartBuilder();
        chartBuilder1.setTitle("转化率分析");
        chartBuilder1.setValueFormatterY(new YValueFormatter(102));
        // The rate chart gets a Y offset of 10, a percent unit for both data and axis, and
        // formatter type 102 instead of the 101 used for counts.
        chartBuilder1.setYoffet(10f);
        chartBuilder1.setDataUnit("%");
        chartBuilder1.setYUnit("%");
        chartBuilder1.setBarColors(R.color.f, R.color.d);
        chartBuilder1.setEableLegend(true);
        chartBuilder1.setEabledClcik(true);
        chartBuilder1.setLegendList(legendBeans1);
        conversionChart = MultiBarChatFragment.newInstance(chartBuilder1);
        replaceFragment(R.id.e, conversionChart);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.h;
    }

    @Override
    protected void updateChart(List<Long> organizeCodes, int type, long startTime, long endTime) {


        String orgCodesjson = NetUtils.getGson().toJson(organizeCodes);

        DataCenterApiManager.fetchSourceAnalysis(orgCodesjson, type, startTime, endTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<DataAnalysisBean>() {
                    @Override
                    public void onNext(DataAnalysisBean dataAnalysisBean) {

                        fillCharts(dataAnalysisBean);
                    }
                });

    }

    /**
     * 倒序后填充获客数量和转化率图表
     */
    private void fillCharts(DataAnalysisBean dataAnalysisBean) {


        // A null list returns without touching either chart. An empty list still passes through
        // and gives both charts empty series.
        List<DataAnalysisBean.MarketOrChannelBean> datas = dataAnalysisBean.getArray();

        if (datas != null) {
            // Reverses the list in place before indexing, so the last source in the response
            // becomes x=0. Sources A, B, C come out as x labels C, B, A.
            Collections.reverse(datas);

        } else {
            return;
        }

        ArrayList<String> xDatas = new ArrayList<>();
        ArrayList<PointData> deals = new ArrayList<>();
        ArrayList<PointData> experiences = new ArrayList<>();
        ArrayList<PointData> clues = new ArrayList<>();
        ArrayList<PointData> marketRate = new ArrayList<>();
        ArrayList<PointData> channelRate = new ArrayList<>();

        // One pass fills the label list and all five series with the same index i, keeping every
        // bar aligned with its source name.
        for (int i = 0; i < datas.size(); i++) {

            DataAnalysisBean.MarketOrChannelBean marketOrChannelBean = datas.get(i);

            xDatas.add(marketOrChannelBean.getSourceName());

            deals.add(new PointData(i, marketOrChannelBean.getDoneCount()));
            experiences.add(new PointData(i, marketOrChannelBean.getExperienceCount()));
            clues.add(new PointData(i, marketOrChannelBean.getClueCount()));
            // marketRate holds each source's done rate and channelRate its experience rate. They
            // are passed in that order to match bar colors f then d, and the legend pairs 成交率 with
            // f and 邀约率 with d.
            marketRate.add(new PointData(i, marketOrChannelBean.getDoneRate()));
            channelRate.add(new PointData(i, marketOrChannelBean.getExperienceRate()));
        }

        // Both charts share xDatas, and each chart's Y maximum comes from the server (maxCount,
        // rateMax) rather than from the points.
        acquisitionChart.setChartData(new ChartDataBean(dataAnalysisBean.getMaxCount(), xDatas, deals, experiences, clues));

        conversionChart.setChartData(new ChartDataBean(dataAnalysisBean.getRateMax(), xDatas, marketRate, channelRate));

    }
}
