/*
 * Detects the soft keyboard on each global layout pass by comparing the screen height with the
 * bottom of the window's visible frame, and reports a show, a change of height or a hide to an
 * OnKeyboardChangedListener. The constructor initializes the display metrics before it converts
 * the 60dp threshold, because PixelUtil reads those metrics.
 */
package com.talverio.android.teachcenter.common.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View view;
    private final Rect visibleFrame;
    private int lastKeyboardHeight = 0;
    private final int minKeyboardHeight;
    private OnKeyboardChangedListener listener;

    public GlobalLayoutListener(View view, OnKeyboardChangedListener listener) {
        this.view = view;
        DisplayMetricsHolder.initIfNeeded(this.view.getContext().getApplicationContext());
        this.visibleFrame = new Rect();
        this.minKeyboardHeight = (int) PixelUtil.dpToPx(60.0f);
        this.listener = listener;
    }

    private void checkKeyboardHeight() {
        view.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        int displayHeight = DisplayMetricsHolder.getDisplayMetrics().heightPixels;
        // Example: screen height 1920 and visible bottom 1100 give 820; at density 3 the threshold
        // is 180, so a show with 820 is reported, and a later height of 0 while lastKeyboardHeight
        // is 820 reports a hide.
        int keyboardHeight = displayHeight - visibleFrame.bottom;
        if (lastKeyboardHeight != keyboardHeight && keyboardHeight > minKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            if (this.listener != null) {
                this.listener.onKeyboardChanged(true, keyboardHeight, visibleFrame.width(), visibleFrame.bottom);
            }
        } else if (lastKeyboardHeight != 0 && keyboardHeight <= minKeyboardHeight) {
            lastKeyboardHeight = 0;
            if (this.listener != null) {
                this.listener.onKeyboardChanged(false, 0, visibleFrame.width(), visibleFrame.bottom);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (view == null) {
            return;
        }
        checkKeyboardHeight();
    }
}
