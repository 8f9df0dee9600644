package com.talverio.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box that only shows its state: touches pass through to the row that holds it.
 */
public class NoTouchCheckBox extends AppCompatCheckBox {

    public NoTouchCheckBox(Context context) {
        super(context);
    }

    public NoTouchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
