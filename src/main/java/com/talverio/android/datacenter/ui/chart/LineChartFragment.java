/*
 * Base fragment that draws one or more line series on a LineChart, with a radio group to choose
 * among three time types; subclasses supply the layout through getLayoutId and the
 * income-or-payment choice through isLegendChecked. initViewsAndBind must run first: it finds the
 * chart and radio group, sets the left-axis formatter and selects the radio that matches the
 * filter's time type. setChartData then stores the data, unchecks every series past the sixth,
 * calls the onDataChanged hook and redraws through refreshChart, which scales both axes from the
 * data. Radio changes update chartType and are reported to selectedListener; they do not redraw
 * the chart here.
 */
package com.talverio.android.datacenter.ui.chart;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.ui.BaseChartFragment;
import com.talverio.android.datacenter.ui.ChartFullSceeenActivity;
import com.talverio.android.datacenter.utils.ChartHelper;
import com.talverio.android.datacenter.widget.LineChartMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */
public class LineChartFragment extends BaseChartFragment {
    protected LineChart chart;
    protected RadioGroup radioGroup;
    protected ChartDataBean chartData;
    /**
     * Starts at 103, which matches radio u; initViewsAndBind replaces it with the filter's time
     * type when a filter parameter is set.
     */
    private int chartType = 103;
    private LineChartMarkerView markerView;

    /**
     * 创建LineData
     *
     * @param isIncome true 构建收入线图,false代表支出
     * @return
     */
    private LineData buildLineData(final boolean isIncome, List<ChartDataBean.LineYdata> yDataList) {
        // colors and entryList are appended in the same branch, so colors.get(i) belongs to
        // entryList.get(i), and a null color keeps that series on the library default. Only the
        // first getLineCount series are visited; unchecked ones, and ones whose chosen list is
        // null, get no data set.
        List<Integer> colors = new ArrayList<>();
        List<List<Entry>> entryList = new ArrayList<>();
        for (int i = 0; i < getLineCount(); i++) {
            ChartDataBean.LineYdata ydata = yDataList.get(i);
            if (ydata.isChecked()) {
                List<Entry> entries = new ArrayList<Entry>();
                // isIncome picks which of the two point lists feeds the line. Each point's x is
                // its index, so point j of every series lines up with X label j.
                List<PointData> tempList = (isIncome ? ydata.getInComeList() : ydata.getPayMentList());

                if (tempList != null) {
                    for (int j = 0; j < tempList.size(); j++) {
                        entries.add(new Entry(j, (float) tempList.get(j).getYdValue()));
                    }
                    entryList.add(entries);

                    // 设置颜色
                    if (!TextUtils.isEmpty(ydata.getColor())) {
                        colors.add(Color.parseColor(ydata.getColor()));
                    } else {
                        colors.add(null);
                    }
                }
            }
        }

        List<ILineDataSet> dataSets = new ArrayList<>();

        // The range and null checks keep data sets without a matching color on the library default color.
        for (int i = 0; i < entryList.size(); i++) {
            ArrayList datas = (ArrayList) entryList.get(i);
            LineDataSet dataSet = new LineDataSet(datas, "");

            // 设置线的颜色
            if (i >= 0 && i < colors.size() && colors.get(i) != null) {
                int color = colors.get(i);
                dataSet.setValueTextColor(color);
                dataSet.setColor(color);
                dataSet.setCircleColor(color);
            }

            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(0f);
            dataSet.setValueTextSize(12f);
            dataSet.setDrawCircles(chartBuilder.isDrawCircle());//设置是否显示点
            // Returning an empty string hides the per-point value labels on the lines.
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
            dataSets.add(dataSet);
        }

        LineData data = new LineData(dataSets);
        return data;
    }

    /**
     * Maps the three radio ids to 103, 101 and 102; an unknown id leaves chartType as it was but
     * still notifies the listener.
     */
    private void onRadioChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.u) {
            chartType = 103;
        } else if (checkedId == R.id.v) {
            chartType = 101;
        } else if (checkedId == R.id.w) {
            chartType = 102;
        }

        if (selectedListener != null) {
            // 通知选中的时间类型
            selectedListener.onSelected(chartType);
        }
    }

    // 由子类提供布局
    @Override
    protected int getLayoutId() {
        // Throwing here forces every subclass to override getLayoutId, since the base class has no
        // layout of its own.
        throw new AbstractMethodError();
    }

    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        chart = (LineChart) v.findViewById(R.id.l);
        radioGroup = (RadioGroup) v.findViewById(R.id.t);

        AxisBase axisLeft = chart.getAxisLeft();
        // Formatter type 102 labels the left axis as percentages; any other type uses a formatter
        // with zero decimal places.
        if (chartBuilder.getFormatterType() == 102) {
            axisLeft.setValueFormatter(new PercentFormatter());
        } else {
            axisLeft.setValueFormatter(new DefaultValueFormatter(0));
        }

        ChartHelper.setupLineChart(getActivity(), chart);
        if (chartBuilder.getFilterParameter() != null) {
            chartType = chartBuilder.getFilterParameter().timeType;
        }
        // The radio is checked before the change listener is attached, so this initial selection
        // does not reach selectedListener.
        checkRadio(chartType);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onRadioChanged(group, checkedId);
        });
    }

    @Override
    protected void onToggleAction() {
        super.onToggleAction();

        // Full screen opens only when the builder allows clicks and data has arrived; the
        // builder's chart type is set to 100 before it is passed along with the data.
        if (chartBuilder == null || !chartBuilder.isEabledClcik()) {
            return;
        }

        if (chartData == null) {
            return;
        }
        chartBuilder.setChartType(100);
        ChartFullSceeenActivity.launch(getActivity(), chartData, chartBuilder);
    }

    // 由子类实现
    protected boolean isLegendChecked() {
        // throw null raises a NullPointerException, so every subclass must override this before
        // refreshChart is reached.
        throw null;
    }

    /**
     * 选中radio
     *
     * @param type
     */
    protected void checkRadio(int type) {
        // Does nothing before initViewsAndBind has found the radio group, and ignores types other
        // than 103, 101 and 102. Once the change listener is attached, a check here that changes
        // the selection also runs onRadioChanged.
        if (radioGroup == null) {
            return;
        }

        if (type == 103) {
            radioGroup.check(R.id.u);
        } else if (type == 101) {
            radioGroup.check(R.id.v);
        } else if (type == 102) {
            radioGroup.check(R.id.w);
        }
    }

    /**
     * 统计有几条线需要显示
     *
     * @return
     */
    public int getLineCount() {
        // Returns zero without a builder or data, so buildLineData and the legend loop add
        // nothing. Under show type 100 the count is capped, so 9 series give 6.
        if (chartBuilder == null) {
            return 0;
        }

        if (chartData == null || chartData.getYyList() == null) {
            return 0;
        }
        //只显示前6个数据
        if (chartBuilder.getChartShowType() == 100) {
            return Math.min(6, chartData.getYyList().size());
        }
        return chartData.getYyList().size();
    }

    /**
     * 获取选中的线图类型
     *
     * @return
     */
    public int getChartType() {
        return chartType;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    protected void onDataChanged() {

    }

    /**
     * 刷新图表
     */
    protected void refreshChart() {
        if (chart == null) {
            return;
        }

        if (chartData == null) {
            return;
        }

        if (chartBuilder == null) {
            chartBuilder = new ChartBuilder();
        }

        // The marker view is built once and afterwards only refreshed with the new data and the
        // income-or-payment choice; clearing the highlight first removes a marker still showing
        // old values.
        if (chartBuilder.isEabledMarkerView()) {
            if (markerView != null) {
                chart.highlightValue(null);
                markerView.updateData(chartData, isLegendChecked());
            } else {
                markerView = new LineChartMarkerView(getActivity(), chartData, chartBuilder.getFormatterType(), chartBuilder.isEabledLegendClcik());
                markerView.setChartView(chart);
                chart.setMarker(markerView);
            }
        }

        LineData data = buildLineData(isLegendChecked(), chartData.getYyList());
        chart.setData(data);

        ///////////////////////////////设置Y轴/////////////////////////////////
        float yy = chartData.getyMax();
        // Only a positive maximum fixes the Y range at 0 to yMax with a step of half of it, so
        // yMax 80 gives labels at 0, 40 and 80; otherwise the chart's own range is kept.
        if (yy > 0) {
            AxisBase axis = chart.getAxisLeft();
            axis.setAxisMinimum(0f);
            axis.setAxisMaximum(yy);
            axis.setGranularity(yy / 2.0f);
        }

        //////////////////////////////设置X轴/////////////////////////////////
        final List<String> xNames = chartData.getxNameList();
        AxisBase axis = chart.getXAxis();
        // One label per name; the formatter maps an x value to the name at that index and falls
        // back to the index as text when the index is out of range.
        axis.setLabelCount(xNames.size());
        axis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index >= 0 && index < xNames.size()) {
                    return xNames.get(index);
                }
                return "" + index;
            }
        });

        chart.animateX(1200);
        // Turns touch back on after the legend handlers disable it before calling refreshChart.
        chart.setTouchEnabled(true);
        chart.invalidate();
    }

    public void setChartData(ChartDataBean chartData) {
        // Null data, or a null series list, is ignored and the previous data stays. The list is
        // changed in place: with 8 series, entries 6 and 7 are unchecked, so no more than six
        // start out visible.
        if (chartData == null || chartData.getYyList() == null) {
            return;
        }
        this.chartData = chartData;

        List<ChartDataBean.LineYdata> list = chartData.getYyList();
        if (list.size() > 6) {
            for (int i = 0; i < list.size(); i++) {
                if (i >= 6) {
                    list.get(i).setChecked(false);
                }
            }
        }

        onDataChanged();
        refreshChart();
    }

    /**
     * 外部设置筛选参数
     */
    public void setFilter(String organizeId, int analysisType, int timeType) {
        // Creates the builder if needed, and updates the filter in place when one already exists.
        // Nothing is redrawn; in this class the time type is read back only in initViewsAndBind,
        // so it must be set before the views are bound to select the matching radio.
        if (chartBuilder == null) {
            chartBuilder = new ChartBuilder();
        }

        if (chartBuilder.getFilterParameter() == null) {
            chartBuilder.setFilterParameter(new ChartBuilder.FilterParameter(organizeId, analysisType, timeType));
        } else {
            ChartBuilder.FilterParameter filter = chartBuilder.getFilterParameter();
            filter.organizeIds = organizeId;
            filter.analysisType = analysisType;
            filter.timeType = timeType;
        }
    }

    public OnSelectedListener selectedListener;

    public interface OnSelectedListener {
        void onSelected(int chartType);
    }
}
