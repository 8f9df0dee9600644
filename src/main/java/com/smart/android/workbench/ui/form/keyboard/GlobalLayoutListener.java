/*
 * Detects the soft keyboard opening and closing during layout passes. It takes the gap between the
 * cached resource screen height and the root view's visible frame bottom as the keyboard height,
 * and lastKeyboardHeight lets only changes of state reach the OnKeyboardChangedListener.
 */
package com.smart.android.workbench.ui.form.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出收起
 */

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int lastKeyboardHeight = 0;
    private View hostView;
    private final Rect visibleFrame;
    private final int thresholdPixels;
    private OnKeyboardChangedListener listener;

    public GlobalLayoutListener(View hostView, OnKeyboardChangedListener listener) {
        this.hostView = hostView;
        // Must run before dipToPixels below, which reads the resource metrics that this call
        // loads.
        DisplayMetricsHolder.ensureMetrics(hostView.getContext().getApplicationContext());
        this.visibleFrame = new Rect();
        this.thresholdPixels = (int) PixelUtil.dipToPixels(60);
        this.listener = listener;
    }


    private void updateKeyboardState() {

        hostView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        // For example, a resource height of 2000 pixels minus a frame bottom of 1200 gives a
        // keyboard height of 800.
        int keyboardHeight = DisplayMetricsHolder.getResourceMetrics().heightPixels
                - visibleFrame.bottom;

        // A height above the 60dp threshold that differs from the last one reports shown, so
        // resizing the open keyboard reports again. A height at or below the threshold reports
        // hidden only once, because lastKeyboardHeight is then reset to 0.
        if (lastKeyboardHeight != keyboardHeight && keyboardHeight > thresholdPixels) {
            lastKeyboardHeight = keyboardHeight;
            if (listener != null) {
                listener.onKeyboardChanged(true, keyboardHeight, visibleFrame.width(), visibleFrame.bottom);
            }

        } else if (lastKeyboardHeight != 0 && keyboardHeight <= thresholdPixels) {
            lastKeyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardChanged(false, 0, visibleFrame.width(), visibleFrame.bottom);
            }

        }
    }

    @Override
    public void onGlobalLayout() {
        if (hostView == null) {
            return;
        }
        updateKeyboardState();
    }
}
