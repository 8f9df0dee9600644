/*
 * Builds a labelled EditText for an amount. In editable mode a TextWatcher debounces changes
 * through handler, and commitRunnable writes the result into valueCell and calls
 * editListener.onEdit. bind sets the label and hint, fills in any stored value, and for finance
 * amounts adds EditInputFilter and shows the value with two decimals. The watcher is already
 * active during bind, so bind's own setText schedules a commit of the displayed text. valueCell
 * must be bound before the first commit fires.
 */
package com.smart.android.workbench.ui.fromview;

import com.smart.android.workbench.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.widget.EditInputFilter;

import java.text.DecimalFormat;

/**
 * Form cell for amount input that writes the typed text to valueCell once the user stops typing.
 */
public class AmountView extends BaseDelLayout implements IDelListener {
    private TextView labelView;
    private EditText inputView;
    private String inputText;
    public IInputEditView editListener;
    private CellModel valueCell;
    /*
     * 输入停止 400ms 后再提交
     * */
    private Handler handler = new Handler();
    /**
     * Runs 400ms after the last change, writing an empty string for empty input, then notifies
     * editListener; valueCell must be bound before any typing.
     */
    private Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            // Empty input is stored as an empty string rather than null.
            valueCell.setValue(TextUtils.isEmpty(inputText) ? "" : inputText);
            if (editListener != null) {
                editListener.onEdit(valueCell);
            }
        }
    };

    public AmountView(Context context) {
        super(context);
    }

    public AmountView(Context context, boolean isDel) {
        super(context, isDel);
    }


    /**
     * Removing the whole cell from its delete row is forwarded to the IInputEditView.
     */
    @Override
    public void onDelete(CellModel delCell) {
        if (editListener != null) {
            editListener.onDelete(delCell);
        }
    }


    @Override
    protected void initView(Context context) {
        // This runs from the BaseDelLayout constructor, before AmountView's field initializers, so
        // handler and commitRunnable are still null here. They are only read later, from the
        // TextWatcher.
        super.initView(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.q0, this, true);
        labelView = contentView.findViewById(R.id.g2);
        setCellLabelStyle(labelView);
        inputView = contentView.findViewById(R.id.v);
        setCellValueGravity(inputView);
        // A show-only cell is disabled and gets no watcher, so it never writes to valueCell.
        inputView.setEnabled(!isShowOnly());
        if (!isShowOnly()) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cancelling the pending commit and posting a new one gives a debounce. Typing
                    // 1, 12 and 125 less than 400ms apart produces a single commit of 125.
                    if (commitRunnable != null) {
                        handler.removeCallbacks(commitRunnable);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        inputText = s.toString();
                    } else {
                        inputText = "";
                    }
                    handler.postDelayed(commitRunnable, 400);
                }
            });
        }
    }

    public void bind(CellModel cell, CellModel valueCell, IInputEditView editListener) {
        this.editListener = editListener;
        this.valueCell = valueCell;
        String title = cell.getText();
        if (!TextUtils.isEmpty(title)) {
            if (valueCell.isRequired()) {
                Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, title);
            } else {
                Utility.setTextWithLeftIcon(getContext(), labelView, 0, title);
            }
            // The hint is set only when there is a title, and the title is appended only when
            // showSpecificPlaceHold is true.
            inputView.setHint("请输入" + (isShowSpecificPlaceHold() ? title : ""));
        }
        if (!TextUtils.isEmpty(valueCell.getValue())) {
            inputText = valueCell.getValue();
            // Since the watcher is attached, this queues a commit that writes the same value back
            // and fires onEdit.
            inputView.setText(inputText);
        }
        if (valueCell != null && valueCell.isFinanceMoney()) {
            InputFilter[] filters = {new EditInputFilter()};
            // Replaces any existing filters on the field.
            inputView.setFilters(filters);
            try {
                if (!TextUtils.isEmpty(valueCell.getValue())) {
                    // The value is rounded with Utility.roundTwo and formatted with DecimalFormat
                    // 0.00, so 3.0 shows as 3.00. This second setText cancels the commit queued
                    // above, and 3.00 is what reaches valueCell. If parsing fails, the unformatted
                    // text stays.
                    String digits = new DecimalFormat("0.00")
                            .format(Utility.roundTwo(Double.parseDouble(valueCell.getValue())));
                    inputView.setText(digits);
                }
            } catch (Exception e) {
            }

        }
        // The delete row is inserted at index 0, above the label.
        if (cell.getPaste() == 1) {
            addDeleteButton(getContext(), cell, this);
        }
    }

}
