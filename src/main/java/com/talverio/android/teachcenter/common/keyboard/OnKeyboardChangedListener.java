/*
 * Callback for keyboard visibility, its height, the visible width and the visible bottom, all in
 * pixels.
 */
package com.talverio.android.teachcenter.common.keyboard;

public interface OnKeyboardChangedListener {
    void onKeyboardChanged(boolean show, int height, int width, int bottom);
}
