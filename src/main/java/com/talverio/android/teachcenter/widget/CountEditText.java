/*
 * Compound input that stacks an EditText above a counter label and, after every text change,
 * rewrites the counter as the current character count over a fixed 200.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.talverio.android.teachcenter.R;

import java.util.Locale;

public class CountEditText extends LinearLayoutCompat implements TextWatcher {
    private TextView countView;
    private EditText editText;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the layout to this view so initViews can find its children; initViews must run
        // after this.
        LayoutInflater.from(context).inflate(R.layout.layout_count_edit_text, this);
        initViews(context);
    }

    private void initViews(Context context) {
        editText = (EditText) findViewById(R.id.et_content);
        countView = (TextView) findViewById(R.id.tv_count);
        editText.addTextChangedListener(this);
        setBackgroundResource(R.drawable.bg_count_edit_text);
        // Padding values are raw pixels, with none on the right.
        setPadding(20, 20, 0, 20);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // For example, 15 characters shows "15/200"; the 200 is only text here, and this class
        // sets no length limit.
        countView.setText(String.format(Locale.getDefault(), "%d/200", str.length()));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditTextHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
