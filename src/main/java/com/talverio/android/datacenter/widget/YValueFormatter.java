package com.talverio.android.datacenter.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Value labels by formatter type (ChartBuilder.getFormatterType): 100 an amount with two
 * decimals, 101 a whole count, 102 a percentage.
 */
public class YValueFormatter extends ValueFormatter {
    private final int type;

    public YValueFormatter(int type) {
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value) {
        if (type == 101) {
            return String.valueOf(Math.round(value));
        }
        if (type == 102) {
            return String.format("%.2f%%", value);
        }
        return String.format("%.2f", value);
    }
}
