// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): what charts read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    int getValueTextColor(int index);

    float getValueTextSize();

    ValueFormatter getValueFormatter();

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();

    void setValueTextSize(float size);

    void setValueTextColors(List<Integer> colors);

    void setValueFormatter(ValueFormatter f);
}
