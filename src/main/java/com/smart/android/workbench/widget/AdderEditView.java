/*
 * A numeric stepper view: an EditText between two click targets that lower or raise an int bounded
 * by minValue and maxValue. Clicks reach onClick, which calls decrease or increase. These change
 * the cached value, call updateValue to rewrite the text and enable or disable the buttons, then
 * report the number to the single OnValueChangeListener. Typed text reaches the cached value only
 * when getValue runs, so a click after typing steps from the last cached number.
 */
package com.smart.android.workbench.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.workbench.R;

/**
 * 加减器
 */
public class AdderEditView extends LinearLayout implements View.OnClickListener {
    private EditText          editText;
    private int value    = 0;
    private int               minValue = 0;
    private int               maxValue = Integer.MAX_VALUE;
    private OnValueChangeListener listener;
    private TextView          plusButton;
    private TextView          minusButton;

    public AdderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.H0, this);

        this.minusButton = (TextView) view.findViewById(R.id.e);
        this.editText = (EditText) view.findViewById(R.id.u);
        this.plusButton = (TextView) view.findViewById(R.id.c);
        ((TextView) view.findViewById(R.id.m1)).setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);

        this.minusButton.setOnClickListener(this);
        this.plusButton.setOnClickListener(this);
        // If the inflated field is empty, getValue returns minValue, still 0 at this point, so the
        // view starts at 0.
        updateValue(getValue(), true);
    }

    /**
     * Increment the value
     */
    private void increase() {
        // At maxValue the click does nothing: no text update and no listener call.
        if (value < maxValue) {
            value++;
            updateValue(value, true);
            OnValueChangeListener listener = this.listener;
            if (listener != null) {
                listener.onValueChanged(value);
            }

        }
    }

    /**
     * Decrement the value
     */
    private void decrease() {
        // Only the decrement is guarded; the text rewrite and listener call below run on every
        // click, so a click at minValue re-reports the same number.
        if (value > minValue) {
            value--;
        }
        updateValue(value, true);
        OnValueChangeListener listener = this.listener;
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    /**
     * Stores the value without clamping it to minValue or maxValue. When updateText is true the text is
     * rewritten and the cursor moved to the end, e.g. 12 puts the cursor at 2.
     */
    public void updateValue(int value, boolean updateText) {
        this.value = value;
        // Button state keys on zero, not minValue: with minValue 2 and value 2 the minus button
        // stays enabled, and a click keeps 2.
        if (value > 0) {
            minusButton.setEnabled(true);
            editText.setVisibility(View.VISIBLE);
            minusButton.setVisibility(View.VISIBLE);
            //最大值
            if (value>=maxValue) {
                plusButton.setEnabled(false);
            }else {
                plusButton.setEnabled(true);
            }
        } else {
            //最小值
            if (maxValue<=minValue) {
                plusButton.setEnabled(false);
            }else {
                plusButton.setEnabled(true);
            }
            minusButton.setEnabled(false);

        }
        if (updateText) {
            String text = "" + value;
            editText.setText("" + value);
            editText.setSelection(text.length());
        }
    }

    public EditText getEdtView() {
        return editText;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    /**
     * Reads the value from the input; an empty input yields the minimum value.
     */
    public int getValue() {
        if (TextUtils.isEmpty(editText.getText())) {
            return minValue;
        }
        String string = editText.getText().toString().trim();
        if (null != string) {
            // Integer.valueOf throws NumberFormatException for text that is not an int, including
            // spaces only, which pass the isEmpty check and trim to empty.
            this.value = Integer.valueOf(string);
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.e) {
            decrease();
        } else if (v.getId() == R.id.c) {
            increase();
        }
    }

    /**
     * Neither bound setter refreshes the buttons; a new limit shows up at the next updateValue.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Holds one listener; a later call replaces it, and null stops notifications.
     */
    public void setOnValueChangeListene(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
