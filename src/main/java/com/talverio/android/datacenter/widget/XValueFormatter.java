package com.talverio.android.datacenter.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * X axis labels: the name at the (integer) position of the value; none outside the list or
 * without names.
 */
public class XValueFormatter extends ValueFormatter {
    private final List<String> xNames;

    public XValueFormatter(List<String> xNames) {
        this.xNames = xNames;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int index = (int) value;
        if (xNames == null || index < 0 || index >= xNames.size()) {
            return "";
        }
        return xNames.get(index);
    }
}
