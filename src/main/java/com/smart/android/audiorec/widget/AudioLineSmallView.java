/*
 * Draws one rounded vertical bar per sample, 6 pixels wide every 14 pixels, with a height that
 * follows the sample's magnitude and is mirrored around the vertical middle. Heights are worked
 * out on a 200-unit reference scale and then scaled to the measured view height. setWaveData
 * converts raw bytes into magnitudes from 0 to 127 and redraws; until it is first called, onDraw
 * draws flat 6-pixel stubs.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.android.audiorec.R;

/**
 * 声音波形显示视图
 *
 */
public class AudioLineSmallView extends View {

    private int viewHeight;

    private int sampleCount = 128;
    private int defaultHeight = 200;
    private int lineColor = Color.parseColor("#6de8fd");

    /**
     * Integer division: 200 / 128 is 1, so barScale is 1.0 and each sample maps one-to-one onto
     * reference units.
     */
    private float barScale = defaultHeight / 128;

    private byte[] waveData;

    private Paint paint;

    public AudioLineSmallView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public AudioLineSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public AudioLineSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs);
    }

    private void drawBar(Canvas canvas, int index) {
        // A sample of 100 gives startY (200 - 106) / 2 = 47 before scaling; the bar is drawn
        // symmetrically from startY to viewHeight - startY.
        float startY = (defaultHeight - ((waveData[index] * barScale) + 6)) / 2;
        // Rescales from the 200-unit reference to real pixels: 47 on a 100-pixel-high view becomes
        // 23.5.
        startY = startY * viewHeight / defaultHeight;
        int indexXStart = index * 14;
        canvas.drawRoundRect(indexXStart, startY, indexXStart + 6, viewHeight - startY, 6, 6, paint);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioLineSmallView);
            lineColor = ta.getColor(R.styleable.AudioLineSmallView_lineColor, Color.parseColor("#6de8fd"));
            // sampleCount sets both how many input bytes are read and how many bars are drawn.
            sampleCount = ta.getInt(R.styleable.AudioLineSmallView_sampleCount, 128);
            ta.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
    }

    private byte[] processWaveData(byte[] data) {
        byte[] drawData = new byte[sampleCount];
        // data must hold at least sampleCount bytes; only the first sampleCount bytes are used.
        for (int i = 0; i<sampleCount;i++){
            // Math.abs works on int, so -128 becomes 128, which wraps back to -128 in the byte
            // cast and is clamped to 127 below.
            byte result = (byte) Math.abs(data[i]);

            if(result < 0 ){
                result=127;
            }
            drawData[i] = result;
        }
        return drawData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < sampleCount; i++) {
            if (waveData == null) {
                int indexXStart = i * 14;
                // The stubs sit at y 194 to 200 on the fixed reference height, not on the measured
                // one.
                canvas.drawRect(indexXStart, defaultHeight-6, indexXStart + 6, defaultHeight, paint);
            } else {
                drawBar(canvas, i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setWaveData(byte[] data) {
        this.waveData = processWaveData(data);
        invalidate();
    }
}
