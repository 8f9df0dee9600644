/*
 * Draws a filled disc, a ring around it, and a progress arc over the ring that runs clockwise from
 * twelve o'clock, for a value out of max 100. Sizes and colours come from attributes once, at
 * construction. setProgress stores the value and requests a redraw through postInvalidate.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.smart.android.audiorec.R;

/**
 * 圆形的进度
 */
public class CircleSeekbarView extends View {

    private Paint fillPaint;
    private Paint trackPaint;

    private  Paint progressPaint;

    private float strokeWidth;
    /**
     * Radius of the ring's centre line, set to radius + strokeWidth / 2 so the ring's inner edge
     * meets the disc. With the defaults, 80 + 5 = 85, so the stroke covers 80 to 90.
     */
    private float arcRadius;


    /**
     * Radius of the filled disc in pixels, read with getDimension; the default is 80.
     */
    private float radius;
    private int fillColor;
    private int trackColor;
    private int progressColor;


    private int max = 100;
    private int progress = 0;

    private int centerY;
    private int centerX;


    public CircleSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray= context.getTheme().obtainStyledAttributes(attrs,R.styleable.CircleSeekbarView, 0, 0);
        radius = typedArray.getDimension(R.styleable.CircleSeekbarView_csv_radius, 80f);
        strokeWidth = typedArray.getDimension(R.styleable.CircleSeekbarView_csv_strokeWidth, 10f);
        fillColor = typedArray.getColor(R.styleable.CircleSeekbarView_csv_fillColor, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.CircleSeekbarView_csv_progressColor, Color.WHITE);
        trackColor = typedArray.getColor(R.styleable.CircleSeekbarView_csv_trackColor, Color.WHITE);
        arcRadius = radius + strokeWidth/2f;
    }

    private void initPaints(){
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the drawing in the view's current size on every draw. The track is a full 360
        // degree arc.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        RectF rect = new RectF();
        rect.left = centerX - arcRadius;
        rect.top = centerY - arcRadius;
        // The rectangle is the square of side 2 * arcRadius around the centre, so both arcs follow
        // the same circle.
        rect.right = centerX - arcRadius + 2*arcRadius;
        rect.bottom = centerY - arcRadius + 2 * arcRadius;
        canvas.drawArc(rect, 0f, 360f, false, trackPaint);

        // Progress 0 draws no arc. Otherwise the sweep is progress / max * 360, starting at -90
        // degrees; for example, 25 of 100 sweeps 90 degrees from the top to the right side.
        if (progress > 0){
            RectF progressRect = new RectF();
            progressRect.left = centerX - arcRadius;
            progressRect.top = centerY - arcRadius;
            progressRect.right = centerX - arcRadius + 2*arcRadius;
            progressRect.bottom = centerY - arcRadius + 2 * arcRadius;
            float startAngle = -90f;
            float sweep = (float)progress/(float)max * 360f;
            canvas.drawArc(progressRect,startAngle, sweep, false, progressPaint);
        }
    }

    /**
     * The value is stored as given, with no range check. postInvalidate schedules a redraw and may
     * be called off the UI thread.
     */
    public void setProgress(int progress){
        this.progress = progress;
        postInvalidate();
    }


}
