// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): base of the charts with x and y axes. Draws the axis labels and grid lines
// of the enabled axes; subclasses draw their data sets through px/py.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private float xMin, xMax;
    private final float[][] yRange = new float[2][2];
    private RectF area;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // The stand-in draws a still chart: these gesture and background settings change nothing.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** Room in x units kept free beside the outermost entries. */
    protected float xPad() {
        return 0f;
    }

    protected float px(float x) {
        return area.left + (x - xMin) / (xMax - xMin) * area.width();
    }

    protected float py(float y, YAxis.AxisDependency dep) {
        float[] r = yRange[dep.ordinal()];
        return area.bottom - (y - r[0]) / (r[1] - r[0]) * area.height();
    }

    @Override
    protected void drawData(Canvas c, RectF a) {
        // The margins are fixed dp amounts here, while MPAndroidChart sizes them from the measured
        // width of the axis labels.
        area = new RectF(a.left + dp(mAxisLeft.isEnabled() ? 36 : 4), a.top + dp(8),
                a.right - dp(mAxisRight.isEnabled() ? 36 : 4), a.bottom - dp(mXAxis.getTextSize() + 6));
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        float[][] dy = {{0, -Float.MAX_VALUE}, {0, -Float.MAX_VALUE}};
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            float[] d = dy[set.getAxisDependency().ordinal()];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                d[0] = Math.min(d[0], e.getY());
                d[1] = Math.max(d[1], e.getY());
            }
        }
        xMin = mXAxis.isAxisMinCustom() ? mXAxis.mAxisMinimum : dxMin - xPad();
        xMax = mXAxis.isAxisMaxCustom() ? mXAxis.mAxisMaximum : dxMax + xPad();
        if (xMax <= xMin) xMax = xMin + 1;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            int ai = axis.getAxisDependency().ordinal();
            // An axis without data sets shows the other axis's data range; 10 % room above the data.
            float[] r = yRange[ai], d = dy[ai][1] == -Float.MAX_VALUE ? dy[1 - ai] : dy[ai];
            // An automatic y range here always reaches down to 0 and gets no room below the data;
            // MPAndroidChart does not pull the range to 0 and by default adds 10 % below as well.
            r[0] = axis.isAxisMinCustom() ? axis.mAxisMinimum : d[0];
            r[1] = axis.isAxisMaxCustom() ? axis.mAxisMaximum : d[1] + (d[1] - r[0]) * 0.1f;
            if (r[1] <= r[0]) r[1] = r[0] + 1;
            if (!axis.isEnabled()) continue;
            // Exactly n labels are spread evenly from minimum to maximum here, unlike
            // MPAndroidChart, which rounds the step to a readable interval and so may show another
            // count.
            int n = Math.max(2, axis.getLabelCount());
            float lx = axis == mAxisLeft ? area.left - dp(18) : area.right + dp(18);
            for (int i = 0; i < n; i++) {
                float v = r[0] + (r[1] - r[0]) * i / (n - 1), y = py(v, axis.getAxisDependency());
                if (axis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(axis.getGridColor());
                    c.drawLine(area.left, y, area.right, y, mPaint);
                }
                drawText(c, axis.getValueFormatter().getAxisLabel(v, axis), lx, y, axis.getTextSize(), axis.getTextColor());
            }
        }
        if (mXAxis.isEnabled()) {
            float step = Math.max(mXAxis.getGranularity(), (xMax - xMin) / 50f);
            float first = (float) Math.ceil(xMin / step) * step, shift = mXAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
            for (float x = first; x + shift <= xMax; x += step) {
                drawText(c, mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), px(x + shift),
                        a.bottom - dp(2), mXAxis.getTextSize(), mXAxis.getTextColor());
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                c.drawLine(area.left, area.bottom, area.right, area.bottom, mPaint);
            }
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) drawDataSet(c, set);
    }

    protected abstract void drawDataSet(Canvas c, IDataSet<? extends Entry> set);
}
