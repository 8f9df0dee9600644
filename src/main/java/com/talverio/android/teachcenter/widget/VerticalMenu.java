/*
 * Lays out a column of pop-out items under a toggle button and animates them open and closed. The
 * first child is the toggle, pinned to the top right. Every later child sits below it, centred on
 * the toggle's middle, and stays hidden until the menu opens. Tapping the toggle rotates it and
 * slides the items out of, or back into, its position, and status flips between CLOSE and OPEN.
 * Tapping an item reports its 1-based position to the listener, plays a zoom-out on that item and
 * a shrink on the others, and marks the menu closed. The toggle's click handler is attached only
 * during layout.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

@Deprecated
public class VerticalMenu extends ViewGroup implements View.OnClickListener {
    private Context context;

    /**
     * Static, so it holds the toggle width from the latest layout of any VerticalMenu instance;
     * items are centred with it.
     */
    private static int firstItemWidth;

    private OnmenuItemClickListener itemClickListener;

    /**
     * The animation code reads this before toggleStatus flips it at the end of each open, close or
     * item tap.
     */
    private Status status = Status.CLOSE;


    private View toggleButton;

    private int menuTop;

    /**
     * Left edge of the toggle, set in layoutToggleButton and reused to centre the items.
     */
    private int menuLeft;

    public VerticalMenu(Context context) {
        super(context);
        init(context);
    }

    public VerticalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public VerticalMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 15dp gap between the toggle and the right edge, converted to pixels once per instance.
        margin = dpToPx(context, 15);
    }


    private int margin = 0;

    /**
     * 布局开关按钮
     */
    private void layoutToggleButton() {
        // Treats child 0 as the toggle and makes this view its click handler. Example: a measured
        // width of 600, a toggle width of 100 and a margin of 30 give menuLeft 470.
        toggleButton = getChildAt(0);
        toggleButton.setOnClickListener(this);

        int width = toggleButton.getMeasuredWidth();
        int height = toggleButton.getMeasuredHeight();

        firstItemWidth = width;

        menuLeft = getMeasuredWidth() - width - margin;
        menuTop = 0;

        toggleButton.layout(menuLeft, menuTop,
                menuLeft + width, menuTop + height);

    }

    /**
     * 设置点击动画
     */
    private void animateSelection(int index) {
        // index is 0-based over the items, which are child i+1. The chosen item grows to three
        // times its size while fading out; the others shrink to nothing and fade. fillAfter keeps
        // every item in its end state.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i + 1);
            if (i == index) {
                child.startAnimation(createExpandAnimation(300));
            } else {
                child.startAnimation(createCollapseAnimation(300));
            }
        }

        // Runs while status is still OPEN, so rotateView plays this turn backwards, from 225 to 0
        // degrees.
        rotateView(toggleButton, 0, 45 + 180, 300);
    }

    /**
     * 按钮旋转动画
     */
    private void rotateView(View toggleButton, float angleFrom, float angleTo, int duration) {

        // When the menu is open the angles swap, so the same 0-to-225 call turns the toggle
        // forward on opening and back on closing. fillAfter keeps the final angle.
        float mAngleFrom;
        float mAngleTo;
        if (status == Status.OPEN) {
            mAngleFrom = angleTo;
            mAngleTo = angleFrom;
        } else {
            mAngleFrom = angleFrom;
            mAngleTo = angleTo;
        }

        RotateAnimation animation = new RotateAnimation(mAngleFrom, mAngleTo,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        toggleButton.startAnimation(animation);
    }

    /**
     * 选项展开动画
     */
    private Animation createExpandAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * 选项收起动画
     */
    private Animation createCollapseAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * 子选项展开/收起动画
     */
    private void animateChildren(int duration) {
        // status is flipped only after this loop, so CLOSE here means the menu is opening.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i + 1);
            child.setVisibility(View.VISIBLE);

            // This is the negative of the item's layout top (menuTop is 0), so translating by it
            // puts the item on the toggle. Example: width 600 with 3 children gives 600 / 4 = 150,
            // so item 0 gets -150 and item 1 gets -300. The integer division happens before the
            // multiply.
            final int offset = getMeasuredWidth() / (getChildCount() + 1) * -1 * (i + 1);

            Log.e("sss", offset + "");

            AnimationSet set = new AnimationSet(true);

            TranslateAnimation animation = null;
            // Opening slides each item from the toggle to its slot and makes it clickable; closing
            // slides it back and turns clicks off.
            if (status == Status.CLOSE) {
                animation = new TranslateAnimation(0, 0, offset, 0);
                child.setClickable(true);
                child.setFocusable(true);
            } else {
                animation = new TranslateAnimation(0, 0, 0, offset);
                child.setClickable(false);
                child.setFocusable(false);
            }
            animation.setDuration(duration);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reads status when the animation ends, after toggleStatus has already flipped
                    // it, so only closing hides the items.
                    if (status == Status.CLOSE) {
                        child.setVisibility(View.GONE);
                    }
                }
            });

            // Two full turns play alongside the slide.
            RotateAnimation rotate = new RotateAnimation(0f, 720f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(duration);
            rotate.setFillAfter(true);

            set.addAnimation(rotate);
            set.addAnimation(animation);

            child.startAnimation(set);
            // 位置从 1 开始计数
            final int position = i + 1;
            // Item listeners are installed again on every toggle, each capturing its own 1-based
            // position.
            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(child, position);
                    }
                    // animateSelection runs while status is OPEN, then the flip sets CLOSE, so the
                    // next toggle tap opens the menu.
                    animateSelection(position - 1);
                    toggleStatus();
                }
            });
        }
        // The flip comes after all animations have started; the end listeners above rely on the
        // new value.
        toggleStatus();
    }

    private void toggleStatus() {
        status = status == Status.CLOSE ? Status.OPEN : Status.CLOSE;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Falls back to child 0 if layout has not yet assigned the toggle.
        if (toggleButton == null) {
            toggleButton = getChildAt(0);
        }
        // Status is read before animateChildren flips it: when closed the toggle turns from 0 to
        // 225 degrees, when open it turns back.
        rotateView(toggleButton, 0, 45 + 180,
                300);
        animateChildren(300);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only when the bounds change. Items are hidden here and shown again by
        // animateChildren.
        if (changed) {
            layoutToggleButton();
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i + 1);
                child.setVisibility(View.GONE);

                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int cl;
                // Items step down by width / (children + 1), the same spacing animateChildren
                // uses, so the slide starts and ends exactly at the toggle.
                int ct = getMeasuredWidth() / (getChildCount() + 1) * (i + 1);

                ct += menuTop;

                // Centres the item on the toggle: a toggle width of 100 at menuLeft 470 with an
                // item width of 60 gives left 470 + 50 - 30 = 490.
                cl = menuLeft + firstItemWidth / 2 - width / 2;
                child.layout(cl, ct, cl + width, ct + height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every child, the toggle included, is measured with the parent's specs, so onLayout can
        // read the measured sizes.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * pos is 1-based; the first item after the toggle reports 1.
     */
    public interface OnmenuItemClickListener {
        public void onItemClick(View view, int pos);
    }

    public enum Status {
        CLOSE, OPEN
    }

    public void setOnMenuItemClickListener(
            OnmenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
