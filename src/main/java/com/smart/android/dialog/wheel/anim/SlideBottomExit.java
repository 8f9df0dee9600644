/*
 * Slides a view down by animating translationY from 0 to 350 dp converted to pixels, for example
 * 1050 pixels at density 3.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void playAnimation(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 350 * metrics.density)
        );
    }
}
