// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): a pie chart (slices from the rotation angle on, a hole and a center text).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the single data set as a pie whose slice sweeps are each value's share of the sum of
 * absolute values, starting at the rotation angle, then paints the hole and the centre text lines
 * over it. For example, values 1 and 3 give sweeps of 90 and 270 degrees, the first from 270.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues, mDrawHole = true, mDrawCenterText = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f, mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f, mCenterTextSizeDp = 12f;
    private CharSequence mCenterText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slice labels then get each value as a percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    // The translucent ring around the hole is not drawn by the stand-in.
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    /**
     * The colour and alpha are ignored here, while the library uses them for the translucent ring
     * around the hole.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    // Entry labels are not drawn; the pie is not turned by touch.
    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSizeDp = size;
    }

    @Override
    protected void drawData(Canvas c, RectF a) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float r = Math.min(a.width(), a.height()) / 2f - dp(4), cx = a.centerX(), cy = a.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2);
                float lr = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? r * 1.1f : r * 0.75f;
                float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                drawText(c, set.getValueFormatter().getPieLabel(value, e), cx + lr * (float) Math.cos(mid),
                        cy + lr * (float) Math.sin(mid), set.getValueTextSize(), set.getValueTextColor(i));
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            c.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText) {
            String[] lines = mCenterText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                drawText(c, lines[i], cx, cy + dp(mCenterTextSizeDp) * (i - (lines.length - 2) / 2f), mCenterTextSizeDp, Color.BLACK);
            }
        }
    }
}
