/*
 * Holds seek bar settings with defaults; the constructor turns pixel sizes from dp values through
 * SizeUtils.
 */
package com.smart.android.widget.seekbar.snippet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Builder {
    int interval = 5;
    int max = 100;
    int min = 0;
    int progress = 0;
    int thumbRadius = 0;
    int backgroundColor = Color.parseColor("#D7D7D7");
    int strokeWidth = 0;
    int textSize = 0;
    int progressColor = Color.parseColor("#FF4081");
    ColorStateList thumbColor = null;
    Drawable thumbDrawable = null;
    int gravity = 0;
    int padding = 0;
    Drawable tickDrawable = null;
    int stepCount = 1;

    /**
     * Package-private, so only classes in this package can create it; it needs a Context to
     * convert dp to pixels.
     */
    Builder(Context context) {
        thumbRadius = SizeUtils.dp2px(context, 2.0F);
        strokeWidth = SizeUtils.dp2px(context, 2.0F);
        padding = SizeUtils.dp2px(context, 10.0F);
        textSize = SizeUtils.dp2px(context, 14.0F);
    }
}
