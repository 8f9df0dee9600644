// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): a line chart (one polyline per data set, optional point circles).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Joins each data set's entries in list order with straight segments in the set's first colour,
 * then draws solid circles and value labels above the points, without the circle hole the library
 * draws by default.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSet(Canvas c, IDataSet<? extends Entry> s) {
        ILineDataSet set = (ILineDataSet) s;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY(), set.getAxisDependency());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            if (i > 0) c.drawLine(lastX, lastY, x, y, mPaint);
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
                mPaint.setColor(set.getCircleColor(i));
                c.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                drawText(c, set.getValueFormatter().getPointLabel(e), x, y - dp(5), set.getValueTextSize(), set.getValueTextColor(i));
            }
            lastX = x;
            lastY = y;
        }
        mPaint.setStrokeWidth(0);
    }
}
