/*
 * Sets or clears the right-hand compound drawable of a TextView.
 */
package com.smart.android.ui.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class ViewHelper {

    /**
     * 右侧图标
     *
     * @param imgRes 0 表示删除
     */
    public static void setRightDrawable(TextView view, int imgRes) {
        if (view == null) return;

        Drawable rightDrawable = null;
        // Zero or negative ids leave it null, which removes the icon.
        if (imgRes > 0) {
            rightDrawable = view.getResources().getDrawable(imgRes);
        }
        // Left, top and bottom are cleared too.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }
}
