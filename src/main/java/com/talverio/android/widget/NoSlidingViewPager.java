/*
 * Swipe paging is always off, because neither touch hook calls ViewPager's own handling. The flag
 * only decides whether the pager claims the touch stream (true) or passes it on to children and
 * parents (false), so pages change only from code.
 */
package com.talverio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlidingViewPager extends ViewPager {

    /**
     * Defaults to false, which leaves touches to child views.
     */
    private boolean scrollable = false;

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
