/*
 * A password field built from an inflated layout that holds an EditTextWithClear and an eye icon.
 * applyAttributes styles the field from XML attributes and, unless that is turned off, makes the
 * eye clickable. Each click on the eye flips the field between masked and plain text and updates
 * the eye's level and selected state to match.
 */
package com.smart.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PasswordEditText extends LinearLayout implements View.OnClickListener {

	private EditTextWithClear passwordEdit;
	private ImageView checkerEye;

	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.c, this);
		this.applyAttributes(context, attrs);
	}

	public PasswordEditText(Context context) {
		this(context, null);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		passwordEdit = (EditTextWithClear) findViewById(R.id.d);
		checkerEye = (ImageView) findViewById(R.id.f);

		// When an attribute is absent, the defaults below apply: dark grey text, 36 pixels, light
		// grey hint and a visible eye.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.K);
		passwordEdit.setTextColor(array.getColor(R.styleable.O,
				Color.parseColor("#333333")));
		passwordEdit.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				array.getDimensionPixelSize(R.styleable.Q, 36));
		passwordEdit.setHint(array.getString(R.styleable.M));
		passwordEdit.setHintTextColor(array
				.getColor(R.styleable.P, Color.parseColor("#cccccc")));

		boolean eyeShown = array.getBoolean(R.styleable.N, true);
		if (eyeShown) {
			// Only a supplied drawable replaces the eye image from the layout.
			Drawable eyeIco = array.getDrawable(R.styleable.L);
			if (eyeIco != null) {
				checkerEye.setImageDrawable(eyeIco);
			}
			checkerEye.setVisibility(View.VISIBLE);
			checkerEye.setOnClickListener(this);
		} else {
			checkerEye.setVisibility(View.GONE);
		}

		// The TypedArray has to be recycled after use, so this comes last, once every value has
		// been read.
		array.recycle();
	}
	
	public ImageView getCheckerEye() {
		return checkerEye;
	}
	
	public EditTextWithClear getPasswordEditText() {
		return passwordEdit;
	}

	@Override
	public void onClick(View v) {
		// If the text is masked now, it becomes plain next. HideReturnsTransformationMethod shows
		// every character and hides only line breaks. Level 0 with selected true marks the visible
		// state, and level 100 with selected false marks the masked one.
		if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
			checkerEye.setImageLevel(0);
			checkerEye.setSelected(true);
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			checkerEye.setImageLevel(100);
			checkerEye.setSelected(false);
		}
	}
	
	public void setEditTextColor(int color) {
		if (passwordEdit != null) {
			passwordEdit.setTextColor(color);
		}
	}
	
	public void setEditTextSize(int size) {
		if (passwordEdit != null) {
			// setTextSize(float) reads the value in scaled pixels, unlike the pixel size applied
			// from attributes.
			passwordEdit.setTextSize(size);
		}
	}

}
