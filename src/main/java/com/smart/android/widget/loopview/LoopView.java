/*
 * Keeps a selected index and a pending scroll offset in pixels. A drag adds the finger's vertical
 * scroll to the offset. When the finger lifts, settle rounds the offset to whole rows, moves the
 * selection by that many items within the list's bounds, clears the offset and tells the listener.
 * onDraw lays items out around the centre from selected plus the offset, so the wheel follows the
 * finger between settles.
 */
package com.smart.android.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: drag or fling to turn it; when it settles, the item in the
 * middle is selected and reported to the listener.
 */
public class LoopView extends View {
    /**
     * Rows the view is sized for; drawing goes one row further above and below so that partly
     * shown items are painted.
     */
    private static final int VISIBLE = 7;
    private List<String> items = new ArrayList<>();
    private int selected;
    /**
     * Pixels scrolled since the last settle; positive values bring later items toward the centre.
     */
    private float offset;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private OnItemSelectedListener listener;
    private final GestureDetector detector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.parseColor("#333333"));
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offset += dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // An upward fling has a negative vy, so subtracting an eighth of it grows the
                // offset like an upward drag; the settle that follows on ACTION_UP turns it into
                // whole rows.
                offset -= vy / 8;
                return true;
            }
        });
    }

    /**
     * Text size in sp.
     */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        setInitPosition(selected);
    }

    public List<String> getItems() {
        return items;
    }

    public void setInitPosition(int position) {
        // An empty list gives min(position, -1) and then max 0, so selected is 0 even when there
        // are no items.
        selected = Math.max(0, Math.min(position, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the first item, with no turn pending.
     */
    public void reset() {
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void prepare() {
        reset();
    }

    private float itemHeight() {
        // Example: 16 sp at a scaled density of 2 is 32 px text and 70.4 px rows, so seven rows
        // ask for a height of 492 px.
        return centerPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return true;
    }

    private void settle() {
        if (items.isEmpty()) {
            offset = 0;
            return;
        }
        // Example: with 70.4 px rows, selected 3 and offset 150, 150 / 70.4 ≈ 2.13 rounds to 2,
        // giving a target of 5 that is then clamped to the last index.
        int target = Math.max(0, Math.min(items.size() - 1, selected + Math.round(offset / itemHeight())));
        offset = 0;
        selected = target;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        // shift counts the whole rows already scrolled and rest holds the leftover pixels, so
        // items are drawn from selected + shift and nudged up by rest.
        int shift = (int) (offset / h);
        float rest = offset - shift * h;
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = selected + shift + i;
            if (index < 0 || index >= items.size()) continue;
            float y = centerY + i * h - rest;
            // The row within half a row of the centre, between the two lines, gets the darker and
            // larger paint.
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            // Subtracting half of descent plus ascent centres the glyphs vertically on y instead
            // of placing the baseline there.
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
