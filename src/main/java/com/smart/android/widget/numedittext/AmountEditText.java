package com.smart.android.widget.numedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {
    private int multiple = 1;

    public AmountEditText(Context context) {
        super(context);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * Returns "" for empty text or a lone ".", otherwise the typed number times multiple, always
     * with two decimals, e.g. "12.5" with multiple 100 gives "1250.00".
     */
    public String getContent() {
        String content = super.getText().toString();
        if (TextUtils.isEmpty(content) || ".".equals(content)) {
            return "";
        } else {
            // A lone "." (left when the digit before it is deleted) counts as empty above, since
            // AmountFilter blocks only a leading decimal point typed first.
            double value = Double.parseDouble(content);
            value = value * multiple;
            // "0" before the point keeps at least one integer digit, so 0.5 formats as "0.50", not
            // ".50".
            DecimalFormat format = new DecimalFormat("#####0.00");
            return format.format(value);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Any filters passed in are dropped and only AmountFilter is installed, so maxLength set
        // in XML or code has no effect.
        super.setFilters(new InputFilter[]{new AmountFilter()});
    }

    /**
     * A scale applied only in getContent; the displayed text is unchanged.
     */
    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getMultiple() {
        return multiple;
    }
}
