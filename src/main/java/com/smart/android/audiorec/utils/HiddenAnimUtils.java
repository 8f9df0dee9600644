/*
 * Expands or collapses a view by animating its layout height, so toggle hides a visible view and
 * shows a hidden one. The target height is given in dp and converted to pixels once, at creation.
 */
package com.smart.android.audiorec.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class HiddenAnimUtils {

    private int targetHeight;
    private View view;

    private HiddenAnimUtils(Context context, View view, int viewHeight) {
        this.view = view;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds dp to pixels: 50 dp at density 3.0 gives 150.5, which is truncated to 150.
        targetHeight = (int) (viewHeight * scale + 0.5);
    }

    public static HiddenAnimUtils create(Context context, View view, int viewHeight) {
        return new HiddenAnimUtils(context, view, viewHeight);
    }

    public void toggle() {
        if (view.getVisibility() == View.VISIBLE) {
            hideView(view);
        } else {
            showView(view);
        }
    }

    private void hideView(final View view) {

        // Collapses from the current measured height to 0 and sets GONE only when the animation
        // ends, so the view stays VISIBLE until then.
        ValueAnimator va = createHeightAnimator(view, view.getHeight(), 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animPopup) {
                view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // Each frame writes the animated value into the existing layout params and applies
                // them again to trigger a relayout.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void showView(final View view) {
        // Visibility is set first so that the growing height is laid out and drawn.
        view.setVisibility(View.VISIBLE);

        ValueAnimator animator = createHeightAnimator(view, 0, targetHeight);
        animator.start();
    }

}
