package com.talverio.android.datacenter.widget;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * A bar data set whose stacked bars take one colour per stack slot (setStackColors), in place of
 * the colour per entry.
 */
public class MyBarDataSet extends BarDataSet {
    private int[] stackColors;

    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackColors(int... colors) {
        this.stackColors = colors;
    }

    @Override
    public int getColor(int index) {
        if (stackColors != null && stackColors.length > 0) {
            return stackColors[index % stackColors.length];
        }
        return super.getColor(index);
    }
}
