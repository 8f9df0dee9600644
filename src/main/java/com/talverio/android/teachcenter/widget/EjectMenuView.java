/*
 * Builds an expandable menu inside a LinearLayout: setMenuItems turns parallel label and icon
 * arrays into hidden item views followed by one toggle button, which must stay the last child
 * because the animation loops skip index getChildCount() - 1. A tap on the button runs rotateView,
 * animateMenuItems and updateBackground in that order; the first two read the state before it
 * flips, animateMenuItems flips it, and updateBackground reads the new value. A tap on an item
 * reports it to the listener, plays the dismiss animation and closes the menu. While the menu is
 * open the layout itself is clickable, and a tap on it closes the menu.
 */
package com.talverio.android.teachcenter.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹出的菜单
 */
public class EjectMenuView extends LinearLayout implements View.OnClickListener {
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPENED = 1;
    /**
     * Starts closed, which is why addMenuItems creates every item as GONE; only toggleState
     * changes it.
     */
    private int state = STATE_CLOSED;
    /**
     * Top padding in pixels for every item, and bottom padding for the last one, from 15dp in
     * init.
     */
    private int padding;
    /**
     * Width and height in pixels of the square menu button, from 40dp in init.
     */
    private int itemSize;
    private OnmenuItemClickListener listener;
    /**
     * Stays null until setMenuItems adds items; closeMenu and onClick return early while it is
     * null.
     */
    private View menuButton;
    private Context context;

    /**
     * Every constructor ends in init, so padding, itemSize and the click setup exist before any
     * items are added.
     */
    public EjectMenuView(Context context) {
        super(context);
        init(context);
    }

    public EjectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EjectMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * removeAllViews drops the old items and the old button, so a second call replaces the menu
     * instead of appending; a null or empty list returns first and leaves the current children.
     */
    private void addMenuItems(ArrayList<MenuBuilder> items) {
        if (context == null) return;
        if (items == null || items.isEmpty()) return;
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MenuBuilder menuBuilder = items.get(i);
            // With a null parent the layout root's own params are not applied, hence the explicit
            // WRAP_CONTENT params on the next line.
            View menuItem = LayoutInflater.from(context).inflate(R.layout.A3, null);
            menuItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With 15dp, the last item gets 15dp above and below, and each other item gets 15dp
            // above only.
            if (i == items.size() - 1) {
                menuItem.setPadding(0, padding, 0, padding);
            } else {
                menuItem.setPadding(0, padding, 0, 0);
            }
            ImageView menuIcon =  menuItem.findViewById(R.id.x1);
            TextView menuName = menuItem.findViewById(R.id.S5);
            menuIcon.setImageResource(menuBuilder.resId);
            menuName.setText(menuBuilder.name);
            // Hidden to match the closed start state; animateMenuItems makes items VISIBLE when
            // opening.
            menuItem.setVisibility(GONE);
            addView(menuItem);
        }
        // menu button setting
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(itemSize, itemSize);
        // Added after all items so it is the last child, the index the animation loops leave out.
        menuButton = new ImageView(context);
        menuButton.setLayoutParams(vlp);
        ((ImageView) menuButton).setImageResource(R.drawable.v0);
        // The button uses this class's onClick, while the layout itself uses onCenterClicked.
        menuButton.setOnClickListener(this);
        addView(menuButton);
    }

    private void toggleState() {
        state = state == STATE_CLOSED ? STATE_OPENED : STATE_CLOSED;
    }

    /**
     * ArgbEvaluator blends each colour channel separately; plain int interpolation of packed
     * colours would pass through unrelated colours. Runs from colour f to colour q after the menu
     * has closed.
     */
    private void animateBackgroundIn() {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "backgroundColor",
                context.getResources().getColor(R.color.f),
                context.getResources().getColor(R.color.q));
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    private void init(Context context) {
        this.context = context;
        // Both sizes are converted from dp to pixels once, for the current display density.
        padding = DisplayUtil.dip2px(context, 15);
        itemSize = DisplayUtil.dip2px(context, 40);
        // setOnClickListener marks the view clickable, so setClickable(false) must follow or the
        // closed menu's empty area would swallow taps; updateBackground turns it on while open.
        setOnClickListener(this::onCenterClicked);
        setClickable(false);
    }

    /**
     * Reached only while the layout is clickable, that is while open; closeMenu ignores it
     * otherwise.
     */
    private void onCenterClicked(View v) {
        closeMenu();
    }

    /**
     * names[i] is paired with icon ids[i], and i becomes the index given to the listener. Null
     * arrays or arrays of unequal length leave the menu unchanged.
     */
    public void setMenuItems(String[] names, int[] ids) {
        if (names == null || ids == null) {
            return;
        }
        if (names.length != ids.length) {
            return;
        }
        ArrayList<MenuBuilder> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new MenuBuilder(names[i], ids[i]));
        }
        addMenuItems(list);
    }

    /**
     * Acts on every child except the last, the button. The clicked item grows and fades, the
     * others shrink and fade, and each ends GONE. It runs before toggleState, so state is still
     * OPENED and rotateView turns the button from 225 back to 0 degrees.
     */
    private void dismissMenu(int clickedIndex) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View v = getChildAt(i);
            if (i == clickedIndex) {
                Animation animation = createExplodeAnimation(v, 300);
                v.startAnimation(animation);
            } else {
                Animation animation = createShrinkAnimation(v, 300);
                v.startAnimation(animation);
            }
        }
        rotateView(menuButton, 0f, 225f, 300);
    }

    /**
     * The pivot is the view's own centre (0.5 of its width and height), so the button turns in
     * place.
     */
    private void rotateView(View v, float fromDegrees, float toDegrees, int duration) {
        RotateAnimation rotateAnimation;
        // Uses the state before toggling. Opened rotates from toDegrees back to fromDegrees, closed rotates from
        // fromDegrees to toDegrees. Fill-after keeps the button at the final angle.
        if (state == STATE_OPENED) {
            rotateAnimation = new RotateAnimation(toDegrees, fromDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(rotateAnimation);
    }

    /**
     * AnimationSet(true) makes both parts share the set's interpolator and the duration set below.
     * There is no fill-after, so the end listener hides the item rather than letting it snap back
     * to full size.
     */
    private Animation createExplodeAnimation(View view, int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    /**
     * Same as the explode set except the scale goes to 0 about the centre, so unclicked items
     * collapse to a point.
     */
    private Animation createShrinkAnimation(View view, int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    /**
     * The reverse of animateBackgroundIn, from colour q to colour f, used after the menu has
     * opened.
     */
    private void animateBackgroundOut() {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "backgroundColor",
                context.getResources().getColor(R.color.q),
                context.getResources().getColor(R.color.f));
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    private void animateMenuItems(final int duration) {
        // Starts at getChildCount() - 2 so the button, the last child, is never moved.
        for (int i = getChildCount() - 2; i >= 0; i--) {
            final View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ImageView imageView = child.findViewById(R.id.x1);

            // With a measured width of 600 px and 4 children (3 items plus the button), multiplier
            // is 600 / 5 = 120, so item 2 moves 120 × (4 − 2) = 240 px and item 0 moves 480 px;
            // lower indexes travel farther. Before the first layout the measured width is 0 and
            // nothing moves.
            int multiplier = (getMeasuredWidth() / (getChildCount() + 1)) * 1;
            final int index = i;
            final int translate = multiplier * (getChildCount() - i);

            AnimationSet animationSet = new AnimationSet(true);
            Animation animation;
            // This reads the state before it flips: closed means opening, so items start offset
            // down by translate and slide into place; when closing they slide out and fill-after
            // holds them there until hidden.
            if (state == STATE_CLOSED) {
                animation = new TranslateAnimation(0, 0, translate, 0);
                child.setClickable(true);
                child.setFocusable(true);
            } else {
                animation = new TranslateAnimation(0, 0, 0, translate);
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
                public void onAnimationEnd(Animation animation) {
                    // This runs after toggleState at the end of the method, so it sees the new
                    // state, and CLOSED here means the item has just finished closing.
                    if (state == STATE_CLOSED) {
                        child.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The icon spins two full turns, 720 degrees, on every open and close.
            if (imageView != null) {
                AnimationSet imageAnimationSet = new AnimationSet(true);
                RotateAnimation rotateAnimation;
                rotateAnimation = new RotateAnimation(0f, 720f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                imageAnimationSet.addAnimation(rotateAnimation);
                imageView.startAnimation(imageAnimationSet);
            }

            animationSet.addAnimation(animation);
            child.startAnimation(animationSet);
            // The handler is attached again on every open or close. Its order matters: the
            // listener is told first, dismissMenu runs while state is still OPENED, then the state
            // flips and the background follows.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(child, index);
                    }
                    dismissMenu(index);
                    toggleState();
                    updateBackground();
                }
            });
            // setOnClickListener makes the child clickable again, so reapply the choice made above.
            child.setClickable(state == STATE_CLOSED);
        }
        // The flip comes after the loop so every direction choice above saw the old state.
        toggleState();
    }

    public void setOnMenuItemClickListener(OnmenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * It does nothing before items exist or while closed; otherwise it runs the same steps as a
     * button tap.
     */
    public void closeMenu() {
        if (menuButton == null) return;
        if (state == STATE_OPENED) {
            rotateView(menuButton, 0f, 225f, 300);
            animateMenuItems(300);
            updateBackground();
        }
    }

    public boolean isExpanded() {
        return state == STATE_OPENED;
    }

    /**
     * Registered only on menuButton, so each tap on the button either opens or closes the menu.
     */
    @Override
    public void onClick(View v) {
        if (menuButton == null) return;
        rotateView(menuButton, 0f, 225f, 300);
        animateMenuItems(300);
        updateBackground();
    }

    /**
     * Reads the state after it flips: when open the layout becomes clickable so a tap outside the
     * items closes it, and when closed it stops taking taps.
     */
    private void updateBackground() {
        if (state == STATE_CLOSED) {
            animateBackgroundIn();
            setClickable(false);
        } else {
            animateBackgroundOut();
            setClickable(true);
        }
    }

    /**
     * Holds one item's label and icon resource id; addMenuItems reads the fields directly.
     */
    class MenuBuilder implements Serializable {
        private String name;
        private int resId;

        public MenuBuilder(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    /**
     * Called from an item's click handler before the dismiss animation starts; itemIndex is the
     * item's position in the arrays given to setMenuItems.
     */
    public interface OnmenuItemClickListener {
        /**
         * 菜单项点击事件
         *
         * @param menuItem  被点击的菜单项
         * @param itemIndex 点击的菜单索引
         */
        void onMenuItemClick(View menuItem, int itemIndex);
    }
}
