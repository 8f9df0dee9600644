/*
 * onCreate builds the window: no title, the subclass's view from createView as content, a
 * transparent background and bottom gravity, then initView. onStart plays the show animator each
 * time the dialog appears. dismiss plays the dismiss animator first and closes only when it ends
 * or is cancelled, and a flag drops extra dismiss calls made meanwhile. With no animator, or
 * before onCreate has run, dismiss closes at once.
 */
package com.smart.android.dialog.wheel;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;

/**
 * A dialog whose view a subclass builds (createView, then initView) and which plays the
 * subclass's show animation on show and its dismiss animation before it closes.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View createView();

    public abstract void initView();

    public BaseAnimatorSet getShowAnimator() {
        return null;
    }

    public BaseAnimatorSet getDismissAnimator() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set, since Android rejects window features requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        contentView = createView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after setContentView so the subclass can look up the views it created.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseAnimatorSet show = getShowAnimator();
        if (show != null) {
            show.start(contentView);
        }
    }

    @Override
    public void dismiss() {
        BaseAnimatorSet exit = getDismissAnimator();
        // contentView is still null if the dialog was never shown, so there is nothing to animate.
        if (exit == null || contentView == null) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        exit.setListener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset so a later show and dismiss can animate again.
                dismissing = false;
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start(contentView);
    }
}
