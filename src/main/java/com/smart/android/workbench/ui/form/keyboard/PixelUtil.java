/*
 * Converts dp to pixels with the cached resource metrics, which DisplayMetricsHolder must already
 * have loaded.
 */
package com.smart.android.workbench.ui.form.keyboard;

import android.util.TypedValue;

/**
 * dp转px
 */

public class PixelUtil {

    public static float dipToPixels(float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                DisplayMetricsHolder.getResourceMetrics());
    }
}
