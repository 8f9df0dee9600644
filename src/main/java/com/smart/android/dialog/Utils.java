/*
 * Converts dp to pixels by screen density, rounded to nearest: at density 2.75, 14 dp gives 39.
 */
package com.smart.android.dialog;

import android.content.Context;

/**
 * Size helpers of the dialogs.
 */
final class Utils {
    private Utils() {
    }

    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
