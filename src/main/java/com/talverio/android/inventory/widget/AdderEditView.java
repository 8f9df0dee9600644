/*
 * A quantity stepper with a minus button, an editable number field and a plus button. The value
 * lives in the value field. setValue stores it, enables or disables the buttons against minValue
 * and maxValue, and optionally rewrites the text. Button clicks go through onClick to increment or
 * decrement, and these notify the listener. Typed edits reach setValue through the TextWatcher
 * without notifying it. It reuses AdderView's listener interface.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.inventory.R;

/**
 * 采购、下单加减
 */

public class AdderEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Only called from button-driven changes, never from typing.
     */
    private AdderView.OnValueChangeListener valueChangeListener;
    private ImageView minusButton;
    private EditText editText;
    private TextView plusButton;
    private int value = 0;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;

    public AdderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the same layout as AdderView but hides the read-only text and shows the edit field
        // instead.
        View view = View.inflate(context, R.layout.y, this);
        minusButton = (ImageView) view.findViewById(R.id.h);
        editText = (EditText) view.findViewById(R.id.q);
        plusButton = (TextView) view.findViewById(R.id.b);
        TextView valueText = (TextView) view.findViewById(R.id.i0);
        valueText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        editText.addTextChangedListener(  new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field writes "0" back; that setText fires this watcher again with
                // "0", which parses and ends with updateText false.
                if (TextUtils.isEmpty(s)) {
                    setValue(0, true);

                } else {
                    try {
                        // updateText is false because calling setText here would fire this watcher
                        // again. Typed values are not clamped: with maxValue 10, typing 50 stores
                        // 50 and disables plus.
                        setValue(Integer.parseInt(s.toString()), false);
                    } catch (NumberFormatException e) {
                        // More digits than an int holds: the text goes back to the last value.
                        setValue(value, true);
                    }
                }
            }
        });

        // Syncs the buttons and the text with the starting value; getValue gives minValue when the
        // field is empty.
        setValue(getValue(), true);
    }

    private void increment() {               // 加号点击事件
        // At the maximum nothing happens and the listener is not called.
        if (value < maxValue) {
            value += 1;
            setValue(value, true);
            if (null != valueChangeListener)
                valueChangeListener.onValueChanged(value);
        }
    }

    private void decrement() {
        // At the minimum the value stays the same, but setValue and the listener still run, so the
        // listener receives the unchanged value.
        if (value > minValue) {              // 减号点击事件
            value -= 1;
        }
        setValue(value, true);
        if (null != valueChangeListener)
            valueChangeListener.onValueChanged(value);
    }

    /**
     * Stores val without clamping. Above 0, minus is enabled and plus is enabled only below
     * maxValue (max 3, val 3: plus off). At 0 or below, minus is disabled and plus is on unless
     * maxValue <= minValue. minValue does not affect minus here: with min 2 and value 2, minus
     * stays enabled.
     */
    public void setValue(int val, boolean updateText) {
        value = val;
        if (value > 0) {
            minusButton.setEnabled(true);
            editText.setVisibility(View.VISIBLE);
            minusButton.setVisibility(View.VISIBLE);
            if (val >= maxValue) {
                plusButton.setEnabled(false);
            } else {
                plusButton.setEnabled(true);
            }

        } else {
            if (maxValue <= minValue) {
                plusButton.setEnabled(false);
            } else {
                plusButton.setEnabled(true);
            }
            minusButton.setEnabled(false);
        }
        if (updateText) {
            String content = value + "";
            // Moves the cursor to the end of the new digits so further typing appends.
            editText.setText(value + "");
            editText.setSelection(content.length());
        }
    }

    public EditText getEdtcount() {
        return editText;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Also overwrites value with the parsed text, so it reflects anything typed since the last
     * setValue.
     */
    public int getValue() {
        if (TextUtils.isEmpty(editText.getText())) {
            return minValue;
        }
        String text = editText.getText().toString().trim();
        if (text != null) {
            value = Integer.valueOf(text);
        }
        return value;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the same view ids that were wired in the constructor.
        if (view.getId() == R.id.h) {
            decrement();
        } else if (view.getId() == R.id.b) {
            increment();
        }
    }

    /**
     * Button states are not refreshed here; the new limit shows at the next setValue, so
     * AddCountDialog sets the max before the value.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnValueChangeListene(AdderView.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
