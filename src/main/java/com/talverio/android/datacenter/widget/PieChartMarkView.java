/*
 * Shows the touched pie slice's name and formatted value in the marker. Slices are looked up by
 * index in the points list, which updateData replaces when the chart's data changes.
 */
package com.talverio.android.datacenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.PointData;

import java.util.List;

/**
 * Marker of the pie chart: the touched slice's name and value.
 */
public class PieChartMarkView extends MarkerView {
    private final TextView textView;
    private final YValueFormatter formatter;
    private List<PointData> points;

    public PieChartMarkView(Context context, List<PointData> points, int formatterType) {
        super(context, R.layout.datacenter_marker);
        this.textView = findViewById(R.id.tv_marker);
        this.formatter = new YValueFormatter(formatterType);
        this.points = points;
    }

    public void updateData(List<PointData> points) {
        this.points = points;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For a pie chart the highlight's x is the index of the slice, so it indexes points
        // directly.
        int index = (int) highlight.getX();
        // Out of range, the text is not changed and the marker keeps its previous content.
        if (points != null && index >= 0 && index < points.size()) {
            PointData point = points.get(index);
            // Uses content as the label, falling back to xName when content is empty.
            String name = TextUtils.isEmpty(point.getContent()) ? point.getxName() : point.getContent();
            textView.setText(name + ": " + formatter.getFormattedValue((float) point.getYdValue()));
        }
        super.refreshContent(e, highlight);
    }
}
