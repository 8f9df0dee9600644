// Stand-in for GraceViewPager's com.lancewu.graceviewpager.GraceViewPager: the ViewPager that pages
// of a GracePagerAdapter are shown in.
package com.lancewu.graceviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GraceViewPager extends ViewPager {
    public GraceViewPager(Context context) {
        super(context);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
