/*
 * Converts dp to pixels with the stored resource metrics, which must be initialized first.
 */
package com.talverio.android.teachcenter.common.keyboard;

import android.util.TypedValue;

public class PixelUtil {
    public static float dpToPx(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, DisplayMetricsHolder.getDisplayMetrics());
    }
}
