/*
 * An EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when a tap ends on that icon. Every constructor ends in
 * initClearIcon, which registers this object as its own focus and text listener. Those callbacks
 * toggle the icon, and onTouchEvent hit-tests it.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *
 * 自带清空按钮的EditText
 *
 */
public class EditTextWithClear extends AppCompatEditText implements TextWatcher
		,View.OnFocusChangeListener {

	Drawable clearIcon;
	boolean focused;

	public EditTextWithClear(Context context) {
		this(context,null);
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		this(context, attrs,android.R.attr.editTextStyle);
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	private void initClearIcon() {
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			// Used only when no right drawable came from XML or a style, so an icon supplied by
			// the layout takes precedence.
			clearIcon = getContext().getResources().getDrawable(R.drawable.b);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so without these the icon
		// would have zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIcoVisible(false);
		this.setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}

	private void setClearIcoVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/* onFocusChange */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus only records the flag and leaves the icon as it is.
		focused = hasFocus;
		if (hasFocus) {
			setClearIcoVisible(getText().length() > 0);
		}
	}

	/*  TextWatcher  */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text changes made while unfocused, such as setText from code, leave the icon unchanged.
		if (focused) {
			setClearIcoVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit area is the band between the start of the right padding, which includes
				// the drawable, and the inner padding edge; for example, width 300, paddingRight
				// 10 and totalPaddingRight 50 accept x in (250, 290).
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) &&
						(event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Clearing fires onTextChanged, which hides the icon when focused; the event
					// still reaches super, so normal cursor handling continues.
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
