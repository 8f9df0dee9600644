/*
 * A deprecated quantity stepper whose value appears in a read-only TextView. The minus and plus
 * buttons step the value within minValue and maxValue. Tapping the number opens an AddCountDialog
 * seeded with the current value and maximum, and the confirmed count is applied through setValue
 * and the listener. Values of 0 or below show as blank text with the minus button hidden. It also
 * declares OnValueChangeListener, which AdderEditView uses as well.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverio.android.inventory.R;

/**
 * 采购、下单加减
 */
@Deprecated
public class AdderView extends LinearLayout implements View.OnClickListener {

    private OnValueChangeListener valueChangeListener;
    private ImageView minusButton;

    /**
     * Shows the number only when value is above 0, otherwise it is blank.
     */
    private TextView valueText;
    private TextView plusButton;
    private int value = 0;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;


    public AdderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.y, this);
        minusButton = (ImageView) view.findViewById(R.id.h);
        valueText = (TextView) view.findViewById(R.id.i0);
        plusButton = (TextView) view.findViewById(R.id.b);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        valueText.setOnClickListener( new View.OnClickListener() {
            // Applies a confirmed dialog count and notifies the listener. The only bound checked
            // is the dialog's maximum; minValue is not checked.
            private void onValueSelected(int currentNumber) {
                setValue(currentNumber);
                if (null != valueChangeListener)
                    valueChangeListener.onValueChanged(currentNumber);
            }

            @Override
            public void onClick(View v) {
                // Creates a new dialog on each tap; no instance is kept.
                AddCountDialog addCountDialog = new AddCountDialog(context);
                // Must come before show(), because the dialog copies these values into its editor
                // in onCreate.
                addCountDialog.setValueAndMax(value, maxValue);
                addCountDialog.setOnYesClickListener(new AddCountDialog.onYesOnclickListener() {
                            @Override
                            public void onConfirm(int currentCount) {
                                onValueSelected(currentCount);
                            }
                        });
                addCountDialog.show();
            }
        });
    }

    private void increment() {               // 加号点击事件
        // At the maximum nothing changes and no listener call is made.
        if (value < maxValue) {
            value += 1;
            setValue(value);
            if (null != valueChangeListener)
                valueChangeListener.onValueChanged(value);
        }
    }

    private void decrement() {
        // At the minimum the value is unchanged, but the listener is still told the same value.
        if (value > minValue) {              // 减号点击事件
            value -= 1;
        }
        setValue(value);
        if (null != valueChangeListener)
            valueChangeListener.onValueChanged(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Blank text gives minValue, not the stored value: after setValue(-1) the text is "", so this
     * returns minValue (0 by default) and value keeps -1.
     */
    public int getValue() {
        if (TextUtils.isEmpty(valueText.getText())) {
            return minValue;
        }
        String text = valueText.getText().toString().trim();
        // Otherwise the parsed text replaces value.
        if (text != null) {
            value = Integer.valueOf(text);
        }
        return value;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.h) {
            decrement();
        } else if (view.getId() == R.id.b) {
            increment();
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnValueChangeListene(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * No clamping is done. The minus button is made INVISIBLE, which keeps its space, at 0 or
     * below, and its enabled state is never changed here. Plus is disabled at or above maxValue,
     * or when maxValue <= minValue for non-positive values.
     */
    public void setValue(int val) {
        value = val;
        if (value > 0) {
            valueText.setVisibility(View.VISIBLE);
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
            minusButton.setVisibility(View.INVISIBLE);

        }

        if (value <= 0) {
            valueText.setText("");

        } else {
            valueText.setText(value + "");
        }
    }

    /**
     * Receives the new value after a button step or a confirmed dialog count.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
