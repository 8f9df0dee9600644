/*
 * Listens to its own text changes and, after each one, puts the clear drawable in the end (right)
 * compound slot when there is text, or removes it when there is none, keeping the other three
 * drawables. A touch released within the icon's width left of the right padding empties the text.
 * Emptying the text then hides the icon through the same listener.
 */
package com.smart.android.leaguer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.smart.android.leaguer.R;

/**
 * Edit text with a clear icon at its end, shown while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable with the bounds it already has.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // Text set from XML was applied by the super constructor before the watcher was added, so
        // this first update shows the icon for preset text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        // The slots are left, top, right and bottom, and only slot 2 (right) is replaced.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the icon is shown. For example, with a width of
        // 600, right padding of 20 and an icon 48 wide, the hit zone is x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method also overrides TextView's own onTextChanged, which the super constructor can
        // call before clearDrawable is assigned; the null check skips that early call. Later
        // changes run it twice, once as the override and once as the watcher, which repeats the
        // same update.
        if (clearDrawable != null) updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
