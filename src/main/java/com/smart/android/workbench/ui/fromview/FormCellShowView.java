/*
 * Shows a read-only form row with a grey-coloured label in a fixed 80dp column and a value text
 * beside it. create builds the row and sets both texts.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;

public class FormCellShowView extends LinearLayout {
    private TextView labelView;
    private TextView valueView;

    public FormCellShowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initView();
    }

    public static FormCellShowView create(Context context, String leftLabel, String rightValue) {
        FormCellShowView fs = new FormCellShowView(context);
        fs.setLeftLabel(leftLabel);
        fs.setRightValue(rightValue);
        return fs;
    }

    private void initView() {
        // The 15dp padding on every side matches FormCellShowFuJianView rows.
        int p = DisplayUtil.dpToPx(getContext(), 15);
        setPadding(p, p, p, p);
        //label
        labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(14);
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.f));
        // Because the label width is fixed, the values of stacked rows start at the same
        // horizontal position whatever the label length.
        LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(getContext(), 80), LayoutParams.WRAP_CONTENT);
        addView(labelView, lp);
        //value
        valueView = new TextView(getContext());
        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.d));
        valueView.setTextSize(15);
        // Added with the default LinearLayout parameters, so the value sits to the right of the
        // label.
        addView(valueView);
    }

    public void setLeftLabel(String leftLabel) {
        labelView.setText(leftLabel);
    }

    public void setRightValue(String rightValue) {
        valueView.setText(rightValue);
    }
}
