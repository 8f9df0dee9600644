/*
 * Draws 64 bars across the view, each mirrored above and below the middle line, from the last byte
 * array passed to setWaveData. A new array or a new style triggers a redraw.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：每个采样画一根竖条，上半部和下半部对称，样式分别由 {@link #setShowStyle} 决定
 */
public class AudioLineView extends View {

    public enum ShowStyle {
        /** 空心的块 */
        STYLE_HOLLOW_LUMP
    }

    /**
     * Fixed bar count: bytes past 64 are ignored and missing ones draw as the minimum bar.
     */
    private static final int SAMPLE_COUNT = 64;

    private final Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveData;

    public AudioLineView(Context context) {
        this(context, null);
    }

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{upPaint, downPaint}) {
            paint.setColor(Color.parseColor("#6de8fd"));
            paint.setStrokeWidth(2);
        }
        setShowStyle(ShowStyle.STYLE_HOLLOW_LUMP, ShowStyle.STYLE_HOLLOW_LUMP);
    }

    public void setShowStyle(ShowStyle upStyle, ShowStyle downStyle) {
        // STYLE_HOLLOW_LUMP is the only value, so bars are outlined; only a null style gives a
        // filled bar.
        upPaint.setStyle(upStyle == ShowStyle.STYLE_HOLLOW_LUMP ? Paint.Style.STROKE : Paint.Style.FILL);
        downPaint.setStyle(downStyle == ShowStyle.STYLE_HOLLOW_LUMP ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    public void setWaveData(byte[] data) {
        this.waveData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) SAMPLE_COUNT;
        float middle = getHeight() / 2f;
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            // Magnitude of the signed byte: -128 gives 128, which is capped to 127.
            int value = waveData == null || i >= waveData.length ? 0 : Math.min(127, Math.abs(waveData[i]));
            // Scales to at most half the height and at least 2 px, so silence still shows; with
            // height 200 a value of 64 gives about 50 px each way.
            float barHeight = Math.max(2, value / 127f * middle);
            // Each bar fills the middle half of its slot: width 640 gives step 10, so bar 0 spans
            // 2.5 to 7.5.
            float left = i * step + step / 4;
            float right = left + step / 2;
            canvas.drawRect(left, middle - barHeight, right, middle, upPaint);
            canvas.drawRect(left, middle, right, middle + barHeight, downPaint);
        }
    }
}
