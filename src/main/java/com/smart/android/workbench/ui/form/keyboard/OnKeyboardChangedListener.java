/*
 * Receives keyboard visibility, keyboard height in pixels, and the visible frame's width and
 * bottom.
 */
package com.smart.android.workbench.ui.form.keyboard;

/**
 * 键盘监听接口
 */

public interface OnKeyboardChangedListener {

    void onKeyboardChanged(boolean shown, int heightPixels, int frameWidth,
                           int frameBottom);
}
