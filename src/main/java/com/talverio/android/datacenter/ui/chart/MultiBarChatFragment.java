/*
 * Draws a grouped bar chart with MPAndroidChart, one bar per series at each x label. setChartData
 * turns the bean's series of points into bar entries and passes them to renderBars. For a small
 * chart it first trims them to the last points. renderBars sizes the bars by series count, colours
 * and formats each series, groups the bars and gives both y axes the same range. The builder held
 * by the base class is read at every step. The chart must be bound in initViewsAndBind before any
 * data arrives. onToggleAction opens the full-screen view with the last stored data.
 */
package com.talverio.android.datacenter.ui.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartFragment;
import com.talverio.android.datacenter.ui.ChartFullSceeenActivity;
import com.talverio.android.datacenter.widget.MyBarChat;
import com.talverio.android.datacenter.widget.XValueFormatter;

import java.util.ArrayList;
import java.util.List;

/*
* 多组柱状图
* */
public class MultiBarChatFragment extends BaseChartFragment {

    private MyBarChat barChart;
    /**
     * Set only when the builder enables clicking; onToggleAction needs it non-null to open the
     * full-screen view.
     */
    private ChartDataBean chartData;

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // Bound before initChart runs, since initChart dereferences barChart straight away.
        barChart = view.findViewById(R.id.s);
        titleView = view.findViewById(R.id.M);
        toggleView = view.findViewById(R.id.O);
        initChart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e;
    }

    @Override
    protected void onToggleAction() {
        super.onToggleAction();
        // Full screen opens only when clicking is enabled and setChartData has stored data; chart
        // type 101 is written onto the shared builder itself before it is handed to the activity.
        if (chartBuilder != null && chartBuilder.isEabledClcik()) {
            if (chartData == null) {
                return;
            }
            chartBuilder.setChartType(101);
            ChartFullSceeenActivity.launch(getActivity(), chartData, chartBuilder);
        }
    }

    private void initChart() {
        // An empty no-data text keeps the chart blank until renderBars supplies data.
        barChart.setNoDataText("");
        barChart.setScaleEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.animateY(1200);
        barChart.getLegend().setEnabled(false);
        // Adds 60 of extra space on the right side, next to the right axis, which is the only
        // visible y axis.
        barChart.setExtraOffsets(0, 0, 60, 0);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(getResources().getColor(R.color.g));
        xAxis.setAxisLineColor(getResources().getColor(R.color.g));
        xAxis.setTextColor(getResources().getColor(R.color.c));
        xAxis.setTextSize(10);
        xAxis.setGranularity(1.0f);
        xAxis.setCenterAxisLabels(true);
        // Placeholder formatter with no names; renderBars replaces it with one built from the x
        // names.
        xAxis.setValueFormatter(new XValueFormatter(null));


        YAxis leftAxis = barChart.getAxisLeft();
        // The left axis is hidden but still scales the bars, because bar data sets depend on the
        // left axis by default; its minimum of 0 keeps bars based at zero, and renderBars sets its
        // maximum together with the right axis.
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(2);
        leftAxis.setAxisMinimum(0);

        // The right axis carries the only visible y labels, two by default, starting at 0 to match
        // the left axis.
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setGridColor(ContextCompat.getColor(getActivity(),R.color.g));
        rightAxis.setTextColor(ContextCompat.getColor(getActivity(),R.color.c));
        rightAxis.setAxisLineColor(Color.parseColor("#ffffff"));
        rightAxis.setLabelCount(2);
        rightAxis.setAxisMinimum(0);

    }

    /**
     * Packs the builder under the "obj" key of the arguments; putSerializable requires
     * ChartBuilder to be Serializable.
     */
    public static MultiBarChatFragment newInstance(ChartBuilder builder){
        MultiBarChatFragment multiBarChatFragment = new MultiBarChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj",builder);
        multiBarChatFragment.setArguments(bundle);
        return multiBarChatFragment;
    }

    /**
     * Returns quietly if the chart is unbound or either list is null, creates a default builder
     * when none is set, then builds one data set per list in yArrays.
     */
    private void renderBars(float yMax, List<String> xNames, ArrayList<ArrayList<BarEntry>> yArrays) {
        if (barChart == null) {
            return;
        }

        if (yArrays == null || xNames == null) {
            return;
        }
        if (chartBuilder == null) {
            chartBuilder = new ChartBuilder();
        }
        // Show type 101 allows only vertical zoom; other types keep the no-zoom set-up from
        // initChart.
        if (chartBuilder.getChartShowType() == 101) {
            barChart.setScaleEnabled(true);
            barChart.setScaleYEnabled(true);
            barChart.setScaleXEnabled(false);
            barChart.setPinchZoom(false);
        }
        //设置柱子宽度
        float barSpace = 0.08f;
        float barWidth = 0.15f;
        // Width pairs for one bar: 2 groups take 0.36, 3 take 0.28, 4 or fewer otherwise 0.23
        // each; 5 or more share the four-group total of 0.92.
        if (yArrays.size() == 2) {
            //两根柱子
            barSpace = 0.15f;
            barWidth = 0.21f;
        } else if (yArrays.size() == 3) {
            barSpace = 0.11f;
            barWidth = 0.17f;
        } else if (yArrays.size() > 4) {
            // Scaling by 4/n keeps the total at 0.92: for 8 series barSpace becomes 0.04 and
            // barWidth 0.075, and 0.115 * 8 = 0.92.
            barSpace = barSpace * 4 / yArrays.size();
            barWidth = barWidth * 4 / yArrays.size();
        }

        // Group space fills each x unit to exactly 1.0. Example: 2 groups give 1 - 0.36 * 2 =
        // 0.28; 3 give 0.16; 4 or more give 0.08.
        float groupSpace = 1f - (barSpace + barWidth) * yArrays.size();
        // One group of bars per x name.
        int groupCount = xNames.size();

        List<IBarDataSet> dataSets = new ArrayList<>();

        int index = 0;
        for (ArrayList<BarEntry> yValues : yArrays) {
            BarDataSet barDataSet = new BarDataSet(yValues, "");
            // Builder colours are resource ids, turned into colour ints through ContextCompat for
            // each series.
            ArrayList<Integer> colors = (ArrayList<Integer>) chartBuilder.getBarColors();
            if(null != colors && !colors.isEmpty()){
                ArrayList<Integer> arr = new ArrayList<>();
                for(Integer tmp : colors){
                    arr.add(ContextCompat.getColor(getActivity(),tmp));
                }

                // A single series with several colours gets the whole list, which the library
                // cycles bar by bar; otherwise the series at position index takes colour index,
                // and a series past the end of the list keeps the data set's default colour.
                if( yArrays.size() == 1 && arr.size() > 1){
                    barDataSet.setValueTextColors(arr);
                    barDataSet.setColors(arr);
                }else{
                    if(index >=0 && index < arr.size()) {
                        barDataSet.setValueTextColor(arr.get(index));
                        barDataSet.setColor(arr.get(index));
                    }
                }

            }
            // Counts every series, coloured or not, so colour positions follow series positions.
            index ++;
            barDataSet.setValueTextSize(12f);
            if (chartBuilder.getValueFormatterY() != null) {
                barDataSet.setValueFormatter(chartBuilder.getValueFormatterY());
            } else {
                // Reads chartBuilder each time a value is drawn; with a unit of "%" a value of
                // 12.5 shows as "12.5%", and without a unit a whole number still shows its
                // fraction, as "12.0".
                barDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (!TextUtils.isEmpty(chartBuilder.getDataUnit())) {
                            return (value + chartBuilder.getDataUnit());
                        }
                        return (value+"");
                    }
                });
            }
            dataSets.add(barDataSet);
        }


        BarData data = new BarData(dataSets);
        barChart.setData(data);

        AxisBase xAxis = barChart.getXAxis();
        // Replaces the placeholder formatter from initChart now that the names are known.
        xAxis.setValueFormatter(new XValueFormatter(xNames));

        // A single series is not grouped: bars of width 0.21 sit on whole-number x values with one
        // label under each, so labels are not centred.
        if (yArrays.size() == 1) {
            //单个基组柱状图居中
            barChart.getBarData().setBarWidth(0.21f);
            xAxis.setLabelCount((xNames.size()));
            xAxis.setGranularity(1);
            xAxis.setCenterAxisLabels(false);
        }else{
            barChart.getBarData().setBarWidth(barWidth);
            // With centred labels, one more label than names lets each name fall in the middle of
            // its group.
            xAxis.setLabelCount(xNames.size() + 1);
            xAxis.setGranularity(1);
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisMinimum(0);
            // Each group is (barSpace + barWidth) * n + groupSpace = 1.0 wide, so the axis runs
            // from 0 to groupCount; with 5 names it spans 0 to 5.
            xAxis.setAxisMaximum(0 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
            // groupBars rewrites the x of every entry by its index, starting at 0, so the x values
            // set in setChartData do not decide where grouped bars sit.
            barChart.groupBars(0, groupSpace, barSpace);
        }

        //设置Y轴范围和左右坐标缩放
        if (yMax > 0) {
            // Runs only for a positive yMax, otherwise the library derives the range from the
            // data. Both axes get the same maximum so the hidden left axis, which scales the bars,
            // agrees with the visible right labels. For example, yMax 100 with offset 20 gives a
            // maximum of 120, steps of 50 and three labels.
            if (chartBuilder.getYoffet() > 0) {
                barChart.getAxisLeft().setLabelCount(3);
                barChart.getAxisLeft().setAxisMaximum((yMax + chartBuilder.getYoffet()));
                barChart.getAxisLeft().setGranularity((yMax / 2));

                barChart.getAxisRight().setLabelCount(3);
                barChart.getAxisRight().setAxisMaximum((yMax + chartBuilder.getYoffet()));
                barChart.getAxisRight().setGranularity((yMax / 2));
            } else {
                // Without an offset the maximum is yMax itself, and the label count stays at the 2
                // set in initChart.
                barChart.getAxisLeft().setAxisMaximum((yMax));
                barChart.getAxisLeft().setGranularity((yMax / 2));

                barChart.getAxisRight().setAxisMaximum((yMax));
                barChart.getAxisRight().setGranularity((yMax / 2));
            }
        }

        if (!TextUtils.isEmpty(chartBuilder.getYUnit())) {
            barChart.getAxisRight().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The cast truncates toward zero, so 37.8 is labelled "37" followed by the
                    // unit.
                    int y = (int) value;
                    return y + chartBuilder.getYUnit();
                }
            });
        }

        // Replays the 1.2-second rise for the new data before the redraw.
        barChart.animateY(1200);
        barChart.invalidate();

    }

    /**
     * Older varargs entry point: collects each list into one list and passes it to renderBars
     * unchanged.
     */
    @Deprecated
    public void setBarData(float yMax, List<String> xNames, ArrayList<BarEntry>... yArrays) {
        ArrayList<ArrayList<BarEntry>> arrayLists = new ArrayList<>();
        for (ArrayList<BarEntry> tmpList : yArrays) {
            arrayLists.add(tmpList);
        }
        renderBars(yMax, xNames, arrayLists);

    }

    /**
     * Stores the bean for full screen only when clicking is enabled, before any check, so a null
     * bean clears the stored one. It then needs x names and at least one series. The first series'
     * size sets the point count, and the x names and every other series must hold at least that
     * many items.
     */
    public void setChartData(ChartDataBean chartData) {
        if (chartBuilder != null && chartBuilder.isEabledClcik()) {
            this.chartData = chartData;
        }
        if (chartData == null) {
            return;
        }
        if (chartData.getxNameList() == null) {
            return;
        }
        if (chartData.getYyValueList() == null) {
            return;
        }

        ArrayList<ArrayList<PointData>> yyValueList = chartData.getYyValueList();

        ArrayList<String>xNames = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> yArrays = new ArrayList<>();

        int totalSize = yyValueList.get(0).size();
        int mStart = 0;
        int smallBarXCount = chartBuilder.getSmallBarXCount();
        // Show type 100 with a positive count keeps only the last smallBarXCount points: with 12
        // points and a count of 5, mStart is 7 and indices 7 to 11 are used; a count at or above
        // the total keeps all points.
        if (chartBuilder.getChartShowType() == 100
                && chartBuilder.getSmallBarXCount() > 0) {
            if (smallBarXCount < totalSize) {
                mStart = totalSize - smallBarXCount;
            }
        }

        for (int i = mStart; i < totalSize; i++) {
            //x轴坐标的值
            xNames.add(chartData.getxNameList().get(i));
        }

        //多少组柱子
        for (ArrayList<PointData> yArray : yyValueList) {
            //每一组柱子的值
            ArrayList<BarEntry> tmpList = new ArrayList<>();

            //设置每一组柱子的值
            for (int i = mStart; i < totalSize; i++) {
                PointData pointData = yArray.get(i);
                // Shifting by mStart turns the kept points' x into offsets from the first kept
                // one, e.g. 0 to 4 in the example above if each xValue equals its index; bar
                // height comes from getyValue.
                BarEntry y = new BarEntry(pointData.getxValue() - mStart, pointData.getyValue());
                tmpList.add(y);
            }

            yArrays.add(tmpList);
        }


        // The bean's yMax sets the y-axis range in renderBars.
        renderBars(chartData.getyMax(),xNames,yArrays);
    }


}
