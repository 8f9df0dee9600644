/*
 * Fills the line charts' marker with the touched x position's name and one row per shown line,
 * each with its label and formatted value. It reads its data from chartData and legendChecked,
 * which updateData replaces when the chart changes. Lines hidden by their legend are skipped only
 * when legends are clickable.
 */
package com.talverio.android.datacenter.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.PointData;

import java.util.List;

/**
 * Marker of the line charts: the x name of the touched point and, for each shown line, its label
 * and value there (income values when the legend is checked, else payments).
 */
public class LineChartMarkerView extends MarkerView {
    private final TextView textView;
    private final YValueFormatter formatter;
    private final boolean legendClickable;
    private ChartDataBean chartData;
    private boolean legendChecked = true;

    public LineChartMarkerView(Context context, ChartDataBean chartData, int formatterType, boolean legendClickable) {
        super(context, R.layout.datacenter_marker);
        this.textView = findViewById(R.id.tv_marker);
        this.formatter = new YValueFormatter(formatterType);
        this.chartData = chartData;
        this.legendClickable = legendClickable;
    }

    /**
     * Must be called when the chart data or the income/payment toggle changes; otherwise the
     * marker reads the old lists.
     */
    public void updateData(ChartDataBean chartData, boolean legendChecked) {
        this.chartData = chartData;
        this.legendChecked = legendChecked;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is the index into both the name list and each line's point list; the cast
        // truncates, so 2.0 gives index 2.
        int index = (int) e.getX();
        StringBuilder text = new StringBuilder();
        List<String> names = chartData == null ? null : chartData.getxNameList();
        if (names != null && index >= 0 && index < names.size()) {
            text.append(names.get(index));
        }
        if (chartData != null && chartData.getYyList() != null) {
            for (ChartDataBean.LineYdata line : chartData.getYyList()) {
                // When legends are not clickable, every line is listed whatever its checked flag.
                if (legendClickable && !line.isChecked()) continue;
                // legendChecked chooses the income points when true and the payment points when
                // false.
                List<PointData> points = legendChecked ? line.getInComeList() : line.getPayMentList();
                // A line whose list is shorter than the index is left out, not shown as zero.
                if (points == null || index < 0 || index >= points.size()) continue;
                text.append('\n').append(line.getLabel()).append(": ")
                        .append(formatter.getFormattedValue((float) points.get(index).getYdValue()));
            }
        }
        textView.setText(text);
        // Called after setText, so MarkerView measures and lays out the view with the new text.
        super.refreshContent(e, highlight);
    }
}
