/*
 * Draws a revenue chart with two stacked bars side by side at each x label, all plotted on the
 * right axis. The first bar stacks expense and income, the second stacks gap and balance. The
 * right axis spans -yMax to yMax, or -200 to 200 until a positive yMax arrives. setChartData turns
 * the bean's first two series of multi-value points into stacked entries, trimming to the last
 * points for a small chart. setBarData then sizes, colours and groups them. The legend is fixed to
 * four labels matching barColors, and initChart uses barChart, so initViewsAndBind must bind it
 * before initViews runs.
 */
package com.talverio.android.datacenter.ui.chart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartFragment;
import com.talverio.android.datacenter.ui.ChartFullSceeenActivity;
import com.talverio.android.datacenter.utils.DataFactory;
import com.talverio.android.datacenter.widget.MyBarChat;
import com.talverio.android.datacenter.widget.MyBarDataSet;
import com.talverio.android.datacenter.widget.XValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 营收分析（堆叠趋势图）
 */
public class StackedBarFragment extends BaseChartFragment {

    private MyBarChat barChart;
    /**
     * Set only when the builder enables clicking, and read by onToggleAction.
     */
    private ChartDataBean chartData;
    /**
     * 依次为结余、缺口、收入、支出的颜色
     */
    private final static int[] barColors = {
            R.color.j,
            R.color.k,
            R.color.h,
            R.color.i,
    };

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initChart();
        // Legend entries are fixed labels, not taken from the data.
        refreshLegend(DataFactory.createLegendList(
                new LegendBean("结余",barColors[0]),
                new LegendBean("缺口",barColors[1]),
                new LegendBean("收入",barColors[2]),
                new LegendBean("支出",barColors[3])
        ));
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        barChart = view.findViewById(R.id.s);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.f;
    }


    private void initChart() {
        barChart.setNoDataText("");
        // Horizontal scaling is off; setBarData also enables vertical scaling explicitly for show
        // type 101.
        barChart.setScaleXEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.animateY(1200);

        barChart.getLegend().setEnabled(false);
        // Left axis hidden; every data set is put on the right axis instead.
        barChart.getAxisLeft().setEnabled(false);
        // Value labels are drawn above the bars.
        barChart.setDrawValueAboveBar(true);


        barChart.setExtraOffsets(0, 0, 30, 0);
        YAxis rightAxis = barChart.getAxisRight();
        // Starting range of -200 to 200 in steps of 100, used until setBarData receives a positive
        // yMax.
        rightAxis.setAxisMaximum(200);
        rightAxis.setAxisMinimum(-200);
        rightAxis.setGranularity(100);
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisLineColor(ContextCompat.getColor(getActivity(),R.color.l));
        rightAxis.setGridColor(ContextCompat.getColor(getActivity(),R.color.g));
        rightAxis.setTextColor(ContextCompat.getColor(getActivity(),R.color.c));
        barChart.getAxisRight().setTextSize(10);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(10);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(),R.color.c));

        barChart.getViewPortHandler().getContentRect().left = 20f;
        ViewPortHandler viewPortHandler = new ViewPortHandler();
        viewPortHandler.getContentRect().left = 30f;

    }


    public static StackedBarFragment newInstance(ChartBuilder builder) {
        StackedBarFragment fragment = new StackedBarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", builder);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onToggleAction() {
        super.onToggleAction();
        if (chartBuilder != null && chartBuilder.isEabledClcik()) {
            if (chartData == null) {
                return;
            }
            // Chart type 103 is written onto the shared builder, then the data goes under "obj"
            // and the builder under "obj_2".
            chartBuilder.setChartType(103);
            Intent intent = new Intent(getActivity(), ChartFullSceeenActivity.class);
            intent.putExtra("obj", chartData);
            intent.putExtra("obj_2", chartBuilder);
            startActivity(intent);
        }
    }


    /**
     * Needs the chart bound and both lists; chartBuilder is read without a null check, so it must
     * already be set, as setChartData ensures.
     */
    public void setBarData(float yMax, List<String> xNames, ArrayList<BarEntry> yValues1, ArrayList<BarEntry> yValues2) {

        if (barChart == null) {
            return;
        }
        if (yValues1 == null || yValues2 == null) {
            return;
        }
        if (chartBuilder.getChartShowType() == 101) {
            barChart.setScaleEnabled(true);
            barChart.setScaleYEnabled(true);
            barChart.setScaleXEnabled(false);
            barChart.setPinchZoom(false);
        }
        // A range symmetric around zero leaves room for negative stacks: yMax 300 gives -300 to
        // 300 with a step of 150.
        if (yMax > 0) {
            AxisBase rightAxis = barChart.getAxisRight();
            rightAxis.setAxisMaximum((yMax));
            rightAxis.setAxisMinimum(-(yMax));
            rightAxis.setGranularity((yMax / 2));
        }
        MyBarDataSet set1,set2;
        // For a small chart each set keeps at most smallBarXCount leading entries as a subList
        // view; after setChartData has trimmed to the last points this keeps the whole list, but
        // direct callers keep their first entries.
        if (chartBuilder.getChartShowType() == 100 && chartBuilder.getSmallBarXCount() > 0) {
            final int entryCount1 = Math.min(chartBuilder.getSmallBarXCount(), yValues1.size());
            set1 = new MyBarDataSet(yValues1.subList(0, entryCount1), "");
            final int entryCount2 = Math.min(chartBuilder.getSmallBarXCount(), yValues2.size());
            set2 = new MyBarDataSet(yValues2.subList(0, entryCount2), "");
        }else{
            set1 = new MyBarDataSet(yValues1, "");
            set2 = new MyBarDataSet(yValues2, "");
        }

        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // In each stack the first value takes the expense colour and the second the income colour;
        // set2 does the same with gap then balance.
        set1.setColors(new int[]{ContextCompat.getColor(getActivity(),barColors[3]), ContextCompat.getColor(getActivity(),barColors[2])});
        set1.setStackColors(ContextCompat.getColor(getActivity(),barColors[3]), ContextCompat.getColor(getActivity(),barColors[2]));
        if (chartBuilder.getValueFormatterY() != null) {
            set1.setValueFormatter(chartBuilder.getValueFormatterY());
        }

        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColors(new int[]{ContextCompat.getColor(getActivity(),barColors[1]), ContextCompat.getColor(getActivity(),barColors[0])});
        set2.setStackColors(ContextCompat.getColor(getActivity(),barColors[1]), ContextCompat.getColor(getActivity(),barColors[0]));
        if (chartBuilder.getValueFormatterY() != null) {
            set2.setValueFormatter(chartBuilder.getValueFormatterY());
        }

        // 0.28 is 1 - (barSpace + barWidth) * 2 as a float, so each group of two bars is 1.0 wide
        // and the axis runs from 0 to the number of names, e.g. 0 to 6 for six.
        float groupSpace = 0.27999997f;
        float barWidth = 0.21f;
        float barSpace = 0.15f;

        BarData data = new BarData(set1, set2);
        data.setBarWidth(barWidth);

        barChart.setData(data);
        barChart.getXAxis().setValueFormatter(new XValueFormatter(xNames));
        // One more label than names, centred, places each name under the middle of its group.
        barChart.getXAxis().setLabelCount((xNames.size() + 1));
        barChart.getXAxis().setGranularity(1);
        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.getXAxis().setAxisMinimum(0f);
        barChart.getXAxis().setAxisMaximum(0f + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * xNames.size());
        // groupBars rewrites each entry's x by its index from 0, so the x values built in
        // setChartData do not decide placement.
        barChart.groupBars(0, groupSpace, barSpace);
        barChart.animateY(1200);
        barChart.invalidate();


    }

    /**
     * Returns without drawing on a null bean, name list, series list or builder; the bean is
     * stored for full screen only when clicking is enabled. The first series' size sets the point
     * count, and the names and each series must hold at least that many items.
     */
    public void setChartData(ChartDataBean chartData) {
        if (chartData == null) {
            return;
        }
        if (chartData.getxNameList() == null) {
            return;
        }
        if (chartData.getYyValueList() == null) {
            return;
        }
        if (chartBuilder == null) {
            return;
        }

        if (chartBuilder != null && chartBuilder.isEabledClcik()) {
            this.chartData = chartData;
        }

        ArrayList<ArrayList<PointData>> yyValues = chartData.getYyValueList();

        List<String> xList = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> arrayLists = new ArrayList<>();

        int totalSize = yyValues.get(0).size();
        int mStart = 0;
        int smallBarXCount = chartBuilder.getSmallBarXCount();
        // Show type 100 with a positive count keeps only the last points: with 12 points and a
        // count of 5, indices 7 to 11 are used.
        if (chartBuilder.getChartShowType() == 100
                && chartBuilder.getSmallBarXCount() > 0) {
            if (smallBarXCount < totalSize) {
                mStart = totalSize - smallBarXCount;
            }
        }

        for (int i = mStart; i < totalSize; i++) {
            //x轴坐标的值
            xList.add(chartData.getxNameList().get(i));
        }

        //多少组柱子相加
        for (ArrayList<PointData> yArray : yyValues) {
            //每一组柱子的值
            ArrayList<BarEntry> tmpList = new ArrayList<>();
            //设置每一组柱子的值
            for (int i = mStart; i < totalSize; i++) {
                PointData pointData = yArray.get(i);
                // getVals supplies the stacked values of each bar, and their order picks the stack
                // colours in setBarData; x is shifted by mStart, though groupBars later sets
                // positions anyway.
                BarEntry y = new BarEntry(pointData.getxValue() - mStart, pointData.getVals());
                tmpList.add(y);
            }

            arrayLists.add(tmpList);
        }


        // Only the first two series are drawn; there must be at least two, and any further series
        // are ignored.
        setBarData(chartData.getyMax(), xList, arrayLists.get(0), arrayLists.get(1));


    }


}
