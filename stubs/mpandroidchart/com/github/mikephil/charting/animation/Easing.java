// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInCubic = t -> t * t * t;
    public static final EasingFunction EaseInOutCirc = t -> t < 0.5f
            ? (1f - (float) Math.sqrt(1 - 4 * t * t)) / 2f
            : ((float) Math.sqrt(1 - (2 - 2 * t) * (2 - 2 * t)) + 1f) / 2f;
}
