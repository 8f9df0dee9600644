/*
 * Configures MPAndroidChart line, bar and pie charts and fills a bar chart with values. The setup
 * methods set only look, animation and touch behaviour, with no data. setupBarChart fixes the left
 * axis at a maximum of 200 with a step of 100. setBarData then builds the bar entries and
 * overwrites that range from yMax, so it has to run after setupBarChart for the data-based range
 * to hold.
 */
package com.talverio.android.datacenter.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.smart.android.datacenter.R;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.PointData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartHelper {

   /**
    * Public palette of eleven hex colour strings.
    */
   public final static String[] chartColors = new String[]{"#46AE84", "#A5CDF9", "#FE5578",
        "#FF6601", "#F5A623", "#8DD341", "#FFB443", "#1CD1A1", "#B574FC", "#6C5CE7", "#1875F0"};

    public static void setBarData(Context context, BarChart chart, List<PointData> data, float yMax) {

        if (chart == null)
            return;

        // A null or empty list leaves the chart with whatever data it already had and skips the
        // redraw.
        if (data == null || data.isEmpty()) {
            return;
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);

        // Bars sit at x = 1..size, so the range 0..size+1 leaves an empty slot on each side; with
        // 3 points the axis runs from 0 to 4.
        xAxis.setAxisMaximum(data.size() + 1);
        xAxis.setGranularity(1f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);

        // The top is 10% above yMax, with a grid step of half of yMax; for yMax 200 the axis ends
        // at 220, with lines at 0, 100 and 200.
        leftAxis.setAxisMaximum((float) (yMax + (0.1 * yMax)));
        leftAxis.setGranularity(yMax / 2);


        // Keeps each point's original value keyed by its bar x position, because bar heights below
        // may be altered while labels must show the received numbers.
        final ArrayMap<Integer, Double> valueMap = new ArrayMap<>();

        //设置y轴数据
        ArrayList<BarEntry> numList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            double ydata = data.get(i).getYdValue();
            float val = (float) ydata;
            // A negative value is drawn as a 0.001 stub so no bar goes below the axis; its label
            // still reads the original negative value from valueMap.
            if (val < 0) {
                val = (float)0.001;
            }
            valueMap.put(i +1, ydata);

            numList.add(new BarEntry(i+1, Math.abs(val)));
        }



        BarDataSet barDataSet = new BarDataSet(numList, "basicebar");
        int colorIn = ContextCompat.getColor(context, R.color.d);
        int colorOut = ContextCompat.getColor(context, R.color.e);
        // With two colours the data set cycles them entry by entry, so bars and their value labels
        // alternate between the two.
        List<Integer> colors = Arrays.asList(colorIn, colorOut);
        barDataSet.setColors(colors);
        barDataSet.setValueTextColors(colors);
        barDataSet.setValueTextSize(12);
        barDataSet.setValueFormatter(new ValueFormatter() {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
             @Override
             public String getBarLabel(BarEntry barEntry) {

                 // Bar x is always a whole number here, so the cast recovers the valueMap key; an
                 // absent key formats as 0.00.
                 int index = (int) barEntry.getX();

                 double value = valueMap != null && valueMap.containsKey(index) ? valueMap.get(index) : 0;

                 // Only an original value of exactly 0.001 gets a blank label.
                 if (value == 0.001) {

                     return "";
                 }

                 return decimalFormat.format(value);
             }
        });

        // The bar width is in x-axis units, so each bar fills about a fifth of the one-unit slot
        // between positions.
        BarData barData = new BarData(barDataSet);
        //设置柱子宽度
        barData.setBarWidth(0.21f);


        chart.setData(barData);

        //刷新图标
        chart.invalidate();

    }

    public static void setupLineChart(Context context, LineChart chart) {
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        // Dragging stays on while scaling and pinch zoom are off, so the user can move the line
        // but not zoom it.
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        // The line is drawn in from left to right over 1200 ms.
        chart.animateX(1200);
        //左右针对各个轴进行偏移,上下针对整体
        chart.setExtraOffsets(15,0,30,15);

        //此处设置X轴
        XAxis xAxisView = chart.getXAxis();
        xAxisView.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisView.setGranularity(1f);
        xAxisView.setDrawGridLines(false);
        xAxisView.setTextSize(11);
        xAxisView.setTextColor(ContextCompat.getColor(context, R.color.c));
        // A fully transparent colour hides the axis line while its labels stay visible; the same
        // value is reused for the left axis.
        int axisLineColor = Color.parseColor("#00000000");
        xAxisView.setAxisLineColor(axisLineColor);


        //获取左侧Y轴
        YAxis yAxisView = chart.getAxisLeft();
        //是否绘制以该轴Y轴的线
        yAxisView.setDrawGridLines(true);
        //Y轴文字的颜色
        yAxisView.setGridColor(ContextCompat.getColor(context, R.color.g));
        yAxisView.setTextColor(ContextCompat.getColor(context, R.color.c));
        yAxisView.setAxisLineColor(axisLineColor);
        // Only the left axis is shown.
        chart.getAxisRight().setEnabled(false);

    }

    public static void setupBarChart(Context context, BarChart chart, ChartBuilder builder) {
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        //禁止chart手势
        chart.setTouchEnabled(false);
        // With touch disabled the chart ignores all gestures, including drag, scale and pinch.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        //纵坐标动画
        chart.animateY(1200);
        //不显示图例
        chart.getLegend().setEnabled(false);
        //此处设置X轴
        XAxis xAxis = chart.getXAxis();
        //值所在坐标位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);//设置最小间隔，防止当放大时，出现重复标签。
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(11);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.c));
        int axisLineColor = Color.parseColor("#00000000");
        xAxis.setAxisLineColor(axisLineColor);
        //valueFormatter 显示字符串
        xAxis.setValueFormatter(builder.getValueFormatterX());


        //获取左侧Y轴
        YAxis leftAxis = chart.getAxisLeft();
        //获取右侧Y轴
        YAxis rightAxis = chart.getAxisRight();
        //不显示右侧Y轴
        rightAxis.setEnabled(false);

        //Y轴的最大值
        leftAxis.setAxisMaximum(200f);
        //Y轴的坐标间隔值
        leftAxis.setGranularity(100f);
        //是否绘制以该轴Y轴的线
        leftAxis.setDrawGridLines(true);
        //Y轴文字的颜色
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.g));
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.c));
        leftAxis.setAxisLineColor(axisLineColor);


    }

    public static void setupPieChart(Context context, PieChart chart) {


        chart.setNoDataText("");
        // Slices are shown as percentages of the total rather than as raw values.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);

        // Side padding is 15 dp converted to pixels by DisplayUtil; top and bottom get none.
        float offset = DisplayUtil.dpToPx(context, 15);

        chart.setExtraOffsets(offset, 0.f, offset, 0.f);

        // A coefficient close to 1 keeps the chart turning for a while after a fling.
        chart.setDragDecelerationFrictionCoef(0.95f);


        chart.setDrawEntryLabels(false);


        //中间圆孔是否显示
        chart.setDrawHoleEnabled(true);

        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole and the transparent ring are both 80% of the radius, which leaves a thin band
        // of slices around a large centre for the center text.
        chart.setHoleRadius(80f);
        chart.setTransparentCircleRadius(80f);

        //饼状图中间可以添加文字
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);//旋转效果
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);//设置是否可以通过手动旋转
        chart.setHighlightPerTapEnabled(true);//设置点击时是否高亮

        // Slices grow in over 1200 ms, starting slowly because of the cubic ease-in.
        chart.animateY(1200, Easing.EaseInCubic);

        //不显示图例
        chart.getLegend().setEnabled(false);


    }

}
