/*
 * Draws a bar that gets a new random height about every 300 ms while animating is true. Each
 * onDraw schedules a one-shot timer task, which picks new random heights on the timer thread and
 * posts a message to the handler. The handler's invalidate leads to the next onDraw, which
 * schedules the next task, so the loop keeps itself running.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声音录制显示视图 暂不使用
 *
 */
@Deprecated
public class AudioColumnView extends View {

    private int barCount = 5;
    private int barHeight0, barHeight1, barHeight2, barHeight3, barHeight4
            , maxBarHeight;
    private int viewWidth, viewHeight;
    private double barWidth;
    private Paint paint;
    private Random random;
    private RectF rect;
    private boolean animating = true;

    /**
     * Created without a Looper, so it runs on the thread that builds the view, where invalidate
     * has to be called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1234) {
                invalidate();
            }
        }
    };

    public AudioColumnView(Context context) {
        this(context, null);
    }

    public AudioColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AudioColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        random = new Random();
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            // A new Timer is created on every draw for one task, and cancelled once that task has
            // run, so its thread ends.
            Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // nextInt returns 0 up to maxBarHeight - 1, so on a 200-pixel-high view each
                    // value lies between 0 and 39.
                    barHeight0 = random.nextInt(maxBarHeight);
                    barHeight1 = random.nextInt(maxBarHeight);
                    barHeight2 = random.nextInt(maxBarHeight);
                    barHeight3 = random.nextInt(maxBarHeight);
                    barHeight4 = random.nextInt(maxBarHeight);
                    handler.sendEmptyMessage(0x1234);
                    mTimer.cancel();
                }
            }, 300);
        }
        rect.set((float) barWidth, barHeight0
                , (float) (barWidth * 2), (float) (viewHeight * 0.5));
        // Fills the slot from barWidth to twice barWidth, between y = barHeight0 and 20% of the
        // height; barHeight0 stays at or above that line because maxBarHeight is a fifth of the
        // height.
        canvas.drawRect((float) barWidth, barHeight0
                , (float) (barWidth * 2), (float) (viewHeight * 0.2), paint);
        // This rectangle starts above the view at -barHeight0, so its visible part runs from the
        // top edge down to the same 20% line.
        canvas.drawRect((float) barWidth,
                -barHeight0, (float) (barWidth * 2), (float) (viewHeight * 0.2), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Splits the width into 11 slots for 5 bars and their gaps; the division is integer, so
        // widths of 330 and 335 pixels both give 30.
        barWidth = viewWidth / (barCount * 2 + 1);
        maxBarHeight = viewHeight / 5;
    }
}
