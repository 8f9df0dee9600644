/*
 * Tracks a sideways drag on the row. onInterceptTouchEvent takes over the gesture once the finger
 * has moved more than 20 px sideways from where it went down. onTouchEvent then moves the front
 * view by the finger's distance from downX, clamped between minus the back view's width and 0. On
 * lift, setStatus snaps the row to Open or Close and animates the front view, and the listener
 * hears swipe start, then any status change, then swipe end.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose front view (the last child) slides left to reveal the actions behind it (the
 * first child). A drag past half the actions' width opens it, less closes it.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onSwipeStart();

        void onSwipeEnd();
    }

    /**
     * The resting state, and also the base that each drag is measured from.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private boolean canSmooth = true;
    private boolean top;
    private float downX;
    private boolean dragging;

    public SwipeListLayout(Context context) {
        super(context);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the row may be swiped at all.
     */
    public void setCanSmooth(boolean canSmooth) {
        this.canSmooth = canSmooth;
    }

    /**
     * Marks the row as pinned to the top of the list.
     */
    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isTop() {
        return top;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status, boolean smooth) {
        View front = front();
        if (front == null) return;
        // Open puts the front view at minus the back view's width; for example, with a 180 px
        // action view the front view sits at -180.
        float target = status == Status.Open ? -hiddenWidth() : 0;
        if (smooth) front.animate().translationX(target).setDuration(200).start();
        else front.setTranslationX(target);
        if (this.status != status) {
            this.status = status;
            if (listener != null) listener.onStatusChanged(status);
        }
    }

    /**
     * A FrameLayout draws its last child on top, so that child is the view that moves.
     */
    private View front() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int hiddenWidth() {
        // With fewer than two children there is nothing to reveal, and the row cannot move away
        // from 0.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSmooth) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onSwipeStart();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View front = front();
        if (!canSmooth || front == null) return super.onTouchEvent(ev);
        float base = status == Status.Open ? -hiddenWidth() : 0;
        // Example: an open row with 180 px actions and a finger moved 60 px right gives -180 + 60
        // = -120, which lies within [-180, 0].
        float x = Math.max(-hiddenWidth(), Math.min(0, base + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                front.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging || ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Snap rule: with 180 px actions, x = -100 gives 100 > 90 and opens the row,
                    // while x = -80 closes it.
                    setStatus(-x > hiddenWidth() / 2f ? Status.Open : Status.Close, true);
                    if (listener != null) listener.onSwipeEnd();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
