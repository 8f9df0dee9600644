/*
 * Code entry spread over four single-character boxes. Each box reports its changes to one shared
 * listener, which appends or removes an entry in order and moves focus and enablement to the next
 * or previous box. digits holds the entered texts in box order, so getCaptcha joins them and
 * isComplete checks for four.
 */
package com.talverio.android.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talverio.android.login.R;

import java.util.ArrayList;
import java.util.List;

public class CaptchaEditText extends LinearLayout implements TextWatcher {

    EditText box1;
    EditText box2;
    EditText box3;
    EditText box4;

    public CaptchaEditText(Context context) {
        this(context, null);
    }


    /**
     * Field initializers run before the constructor body, so these lists exist when initBoxes
     * fills them.
     */
    private List<String> digits = new ArrayList<>(4);
    private List<EditText> boxes = new ArrayList<>(4);

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBoxes();
    }

    private void initBoxes() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha_edit_text, this);
        box1 = findViewById(R.id.et_captcha_1);
        box2 = findViewById(R.id.et_captcha_2);
        box3 = findViewById(R.id.et_captcha_3);
        box4 = findViewById(R.id.et_captcha_4);
        box1.addTextChangedListener(this);
        box2.addTextChangedListener(this);
        box3.addTextChangedListener(this);
        box4.addTextChangedListener(this);
        boxes.add(box1);
        boxes.add(box2);
        boxes.add(box3);
        boxes.add(box4);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An emptied box drops the last entry. For example, with 2 entries, clearing leaves 1, so
        // the first box is re-enabled and focused and the second is disabled. This branch assumes
        // digits is not empty, since remove with index -1 throws.
        if (TextUtils.isEmpty(text)) {
            digits.remove(digits.size() - 1);
            int size = digits.size();
            // If the first box is cleared, no box is left before it, so focus stays put.
            if (size == 0) {
                return;
            }
            EditText prev = boxes.get(size - 1);
            EditText curr = boxes.get(size);
            prev.setEnabled(true);
            prev.requestFocus();
            curr.setEnabled(false);
        } else {
            // A filled box appends its text. For example, at 1 entry the second box is enabled and
            // focused and the first is disabled. At 4 entries nothing moves.
            digits.add(text);
            int size = digits.size();
            if (size == boxes.size()) {
                return;
            }
            EditText prev = boxes.get(size - 1);
            EditText curr = boxes.get(size);
            curr.setEnabled(true);
            curr.requestFocus();
            prev.setEnabled(false);
        }
    }

    public boolean isComplete() {
        return digits.size() == 4;
    }


    public String getCaptcha() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : digits) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }
}
