/*
 * Base for one-shot view animations built on one shared AnimatorSet. start resets the view, lets
 * the subclass add its animators in playAnimation, then applies duration, interpolator and delay.
 * It then forwards events to an optional listener and starts the set.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class BaseAnimatorSet {
    /**
     * In milliseconds, passed to AnimatorSet.setDuration; 350 unless a subclass changes it.
     */
    protected long duration = 350;

    private AnimatorListener listener;

    /**
     * Zero by default, in which case setStartDelay is skipped.
     */
    private long delay;

    private Interpolator interpolator = new LinearInterpolator();

    protected AnimatorSet animatorSet;


    protected BaseAnimatorSet() {
        animatorSet = new AnimatorSet();
    }

    /**
     * Restores alpha, scale, translation and rotation to identity so leftovers from an earlier
     * animation do not shift the starting state.
     */
    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }


    public BaseAnimatorSet setListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        animate(view);
    }

    protected void animate(View view) {
        resetView(view);
        playAnimation(view);
        // Applied after playAnimation, so these settings override any that a subclass set on
        // animatorSet there.
        animatorSet.setDuration(duration);
        if(interpolator != null){
            animatorSet.setInterpolator(interpolator);
        }
        if(delay > 0){
            animatorSet.setStartDelay(delay);
        }
        if (listener != null) {
            // Maps the platform callbacks one to one onto the listener interface.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public abstract void playAnimation(View view);

    public interface AnimatorListener {

        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
