package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that only shows progress: touches do not move it.
 */
public class BanSeekBar extends AppCompatSeekBar {

    public BanSeekBar(Context context) {
        super(context);
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
