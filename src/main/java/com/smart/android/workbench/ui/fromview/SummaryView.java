/*
 * Form cell that shows a label and a computed value rounded to two decimals. setData either
 * evaluates an expression string through WorkUtil.evaluateExpression or takes a number, formats it
 * with %.2f, shows it, and passes the same text to the OnBackCall callback set in bindData.
 * bindData only shows the stored value as it is, without rounding. The base layout's delete button
 * is also reported to that callback.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.WorkUtil;
import com.smart.android.workbench.ui.intrc.IDelListener;

public class SummaryView extends BaseDelLayout implements IDelListener {
    private TextView labelView;
    private TextView valueView;
    /**
     * Set by bindData; without it, value changes and deletions are shown but not reported.
     */
    public OnBackCall callback;

    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, boolean showOnly) {
        super(context, showOnly);
    }

    @Override
    public void onDelete(CellModel cellModel) {
        if (callback != null) {
            callback.onDelete(cellModel);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.K0, this, true);
        labelView = view.findViewById(R.id.g2);
        setCellLabelStyle(labelView);
        valueView = view.findViewById(R.id.D2);
        setCellValueGravity(valueView);
    }

    /**
     * The label text and paste flag come from cellModel; the required flag and stored value come
     * from sourceEle.
     */
    public void bindData(CellModel cellModel, CellModel sourceEle, OnBackCall onBackCall) {
        this.callback = onBackCall;
        String text = cellModel.getText();
        if (!TextUtils.isEmpty(text)) {
            if (sourceEle.isRequired()) {
                Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, text);
            } else {
                Utility.setTextWithLeftIcon(getContext(), labelView, 0, text);
            }
        }
        // The stored value is shown unformatted, and an empty value leaves the previous text in
        // place.
        if (!TextUtils.isEmpty(sourceEle.getValue())) {
            valueView.setText(sourceEle.getValue());
        }

        if (cellModel.getPaste() == 1) {
            addDeleteButton(getContext(), cellModel, this);
        }
    }

    /**
     * 设置数据信息和回调
     */
    public void setData(String result) {
        // With no valueView, the expression is not evaluated and no callback fires, unlike the
        // double overload, which always calls back.
        if (valueView != null) {
            // For example, an expression evaluating to 3.14159 becomes "3.14"; String.format uses
            // the default locale, so the decimal mark can be a comma.
            result = String.format("%.2f", WorkUtil.evaluateExpression(result));
            valueView.setText(result);
            if (callback != null) {
                callback.onValueChanged(result);
            }
        }
    }

    /**
     * 设置数据信息和回调
     */
    public void setData(double result) {
        // Formatted before the null check, so the callback receives the rounded text even when
        // there is no view.
        String formatted = String.format("%.2f", result);
        if (valueView != null) {
            valueView.setText(formatted);
        }
        if (callback != null) {
            callback.onValueChanged(formatted);
        }
    }

    /**
     * Implemented by the form that owns this cell, to receive each formatted value and delete
     * requests.
     */
    public interface OnBackCall {
        public void onValueChanged(String result);

        public void onDelete(CellModel cellModel);
    }
}
