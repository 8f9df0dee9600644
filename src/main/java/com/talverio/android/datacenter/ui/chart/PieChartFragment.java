/*
 * Draws a pie chart from the bean's single list of points, with slices for checked points only and
 * their total as centre text. setChartData gives each point with no colour one from the
 * ChartHelper palette, creates or updates the marker, renders, and rebuilds the legend from the
 * same list. When legend clicks are enabled, a click flips that point's check flag inside
 * pointList and re-renders the checked points. The list and its point objects are therefore shared
 * by setChartData, toggleSlice and the marker.
 */
package com.talverio.android.datacenter.ui.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartFragment;
import com.talverio.android.datacenter.utils.ChartHelper;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.widget.PieChartMarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieChartFragment extends BaseChartFragment {

    private PieChart pieChart;
    private PieChartMarkView markView;
    /**
     * Same list the marker and legend were built from; toggleSlice changes the check flags of its
     * points in place.
     */
    private ArrayList<PointData> pointList;

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        pieChart = view.findViewById(R.id.b);
        ChartHelper.setupPieChart(getActivity(), pieChart);
        // Initial centre text from the builder, later replaced by renderPie with the total;
        // chartBuilder is read here without a null check, so it must already be set.
        ChartBuilder.PieCenterText pieCenterText = chartBuilder.getPieCenterText();
        if (pieCenterText != null) {
            pieChart.setCenterText(ChartUtil.buildSpannableLabel(pieCenterText.value, pieCenterText.content));
        }

        // Legend clicks toggle slices only when the builder enables it and the base class supplies
        // a legend adapter.
        if (chartBuilder.isEabledLegendClcik() && legendAdapter != null) {
            legendAdapter.setOnClickItemListener((position, isCheck) -> {
                toggleSlice(position, isCheck);
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.p;
    }

    /**
     * One legend entry per point, checked or not, labelled by its content or, when that is empty,
     * its x name, and coloured by its colour string.
     */
    private ArrayList<LegendBean> buildLegends(List<PointData> list) {
        ArrayList<LegendBean> legendArr = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return legendArr;
        }
        for (int i = 0; i < list.size(); i++) {
            PointData data = list.get(i);
            String content = data.getContent();
            if(TextUtils.isEmpty(content)){
                content  = data.getxName();
            }
            LegendBean legendBean = new LegendBean(content, data.getColor());
            legendArr.add(legendBean);
        }
        return legendArr;
    }

    /**
     * 开启或者关闭
     * @param index
     * @param isCheck
     */
    private void toggleSlice(int index, boolean isCheck){
        if(null == pointList || pointList.isEmpty()){
            return;
        }
        if(index < 0 || index >= pointList.size()){
            return;
        }

        ArrayList<PointData> list = new ArrayList<>();
        for(int i = 0;i < pointList.size(); i++){
            PointData pointData = pointList.get(i);
            if(i == index){
                pointData.setCheck(isCheck);
            }

            if(pointData.isCheck()){
                list.add(pointData);
            }
        }

        renderPie(list);

    }

    public static PieChartFragment newInstance(ChartBuilder builder){
        PieChartFragment fragment = new PieChartFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // Stores the builder under "obj", the same key the other chart fragments use.
        bundle.putSerializable("obj",builder);
        return fragment;
    }


    /**
     * Builds one entry per checked point from its yd value and sums those values as a double for
     * the centre text; a point whose colour string is empty adds a slice but no colour.
     */
    private void renderPie(ArrayList<PointData> list) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        double total = 0;

        for (PointData pointData : list) {
            //跳过未选中的项
            if(!pointData.isCheck()){
                continue;
            }

            PieEntry pieEntry = new PieEntry((float) pointData.getYdValue());
            entries.add(pieEntry);
            if(!TextUtils.isEmpty(pointData.getColor())){
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each non-empty colour must be a valid colour string.
                colors.add(Color.parseColor(pointData.getColor()));
            }

            total += pointData.getYdValue();
        }


        String centerUnit = "";
        PieDataSet dataSet = new PieDataSet(entries, "");

        //绑定数据到pieChart
        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);
        //设置卡片扇块之间的间隙
        dataSet.setSliceSpace(0f);
        // Slice values are hidden; the total is shown in the centre instead.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        // A selected slice moves out by 5.
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);

        //设置中心文本内容
        if (total > 0) {
            String pieCenterValue = "";
            if (chartBuilder.isPieChartInteger()) {
                pieCenterValue = (int)total + "";
            } else {
                pieCenterValue = String.format("%.2f", total);
            }

            if(chartBuilder.getPieCenterText() != null){
                // The unit comes from the builder's centre text content and stays empty when the
                // builder has none.
                centerUnit = chartBuilder.getPieCenterText().content;
            }

            CharSequence spannableString = ChartUtil.buildSpannableLabel(pieCenterValue, centerUnit);

            pieChart.setCenterText(spannableString);
        } else {
            pieChart.setCenterText("");
        }
        //设置图标所有内容
        pieChart.highlightValues(null);
        // Runs after any highlight has been cleared, so no marker from the earlier data stays on
        // screen.
        pieChart.animateY(1200, Easing.EaseInOutCirc);

        pieChart.invalidate();
    }

    /**
     * Needs the chart bound and a single-value list; creates a default builder when none is set.
     */
    public void setChartData(ChartDataBean chartData) {
        if(null == pieChart){
            return;
        }
        if (chartData == null || chartData.getSingleValueList() == null) {
            return;
        }
        if (chartBuilder == null) {
            chartBuilder = new ChartBuilder();
        }
        ArrayList<PointData> list = chartData.getSingleValueList();



        for (int i = 0; i < list.size(); i++) {
            PointData pointData = list.get(i);

            if (TextUtils.isEmpty(pointData.getColor())) {
                //如果颜色为空为其设置颜色
                int position = i % ChartHelper.chartColors.length;
                pointData.setColor(ChartHelper.chartColors[position]);
            }

        }


        pointList = list;

        // The marker is created once, on the first data, and afterwards only given the new list.
        if (null == markView) {
            //初始化MarkView
            markView = new PieChartMarkView(getActivity(), list, chartBuilder.getFormatterType());
            markView.setChartView(pieChart);
            pieChart.setMarker(markView);
        }else{
            //数据更新
            markView.updateData(list);
        }


        // Renders with the full list; renderPie skips points whose check flag is off, while the
        // legend built next lists every point.
        renderPie(list);

        //更新图例
        refreshLegend(buildLegends(list));

    }

}
