/*
 * Converts density-independent pixels to screen pixels with the current display density and reads
 * the screen's pixel size. The int overloads only cast and forward to the float version.
 */
package com.smart.android.utils;

import android.content.Context;

/**
 * dp to pixels and the screen size.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: at density 2.75, 10 dp
        // gives 27.5 + 0.5 = 28 px. For negative dp the cast truncates toward zero: -10 dp at
        // density 2 gives -19, not -20.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        // Reports the size of the current display metrics, which follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
