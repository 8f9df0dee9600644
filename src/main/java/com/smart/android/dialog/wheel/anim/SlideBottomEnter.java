/*
 * Slides a view up into place by animating translationY from the full display height in pixels to
 * 0. For example, on a 1920-pixel-tall screen it moves from 1920 to 0.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SlideBottomEnter extends BaseAnimatorSet {


    @Override
    public void playAnimation(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", metrics.heightPixels, 0)
        );
    }
}
