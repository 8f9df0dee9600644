/*
 * Edit text that tells a listener when the Back key is released, before the input method handles
 * the key. It returns false, so the normal Back handling, such as closing the keyboard, still runs
 * afterwards.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class BackEditText extends AppCompatEditText {

    public interface BackListener {
        void onBack(TextView editText);
    }

    private BackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up event counts, so one press gives one callback; with no listener set,
        // nothing is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backListener != null) {
            backListener.onBack(this);
        }
        return false;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
