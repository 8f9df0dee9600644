// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): formats a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {
    protected DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        StringBuilder b = new StringBuilder("###,###,##0");
        for (int i = 0; i < digits; i++) b.append(i == 0 ? ".0" : "0");
        mFormat = new DecimalFormat(b.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
