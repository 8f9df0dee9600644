// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): a bar chart (bars from 0 to each entry's y, value labels above).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** See {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    // Bar shadows are not drawn; values are always drawn above the bars.
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected float xPad() {
        // Half a bar width is always kept past the outer bars here; MPAndroidChart keeps it only
        // after setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<? extends Entry> set) {
        float half = mData.getBarWidth() / 2f;
        YAxis.AxisDependency dep = set.getAxisDependency();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = (BarEntry) set.getEntryForIndex(i);
            float top = py(Math.max(e.getY(), 0), dep), bottom = py(Math.min(e.getY(), 0), dep);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            c.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, mPaint);
            if (set.isDrawValuesEnabled()) {
                // A negative bar's label sits above zero here; MPAndroidChart puts it past the
                // bar's end.
                drawText(c, set.getValueFormatter().getBarLabel(e), px(e.getX()), top - dp(3),
                        set.getValueTextSize(), set.getValueTextColor(i));
            }
        }
    }
}
