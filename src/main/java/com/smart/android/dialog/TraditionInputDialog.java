/*
 * Extends the confirmation dialog with a text input. Its Builder adds a tip, hint, initial text
 * and styling, and supplies a default message layout holding the tip and input views. The
 * negative-button click becomes a confirm callback that reads the input's text. onStart styles the
 * tip and input after the base class has placed the message view in the content container.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TraditionInputDialog extends TraditionDialog {
    private CharSequence tip;
    private int tipTextColor = Color.parseColor("#333333");
    private int tipTextSize;
    private TextView tipView;

    private int inputTextColor = Color.parseColor("#333333");
    private int inputTextSize;
    private CharSequence hint;
    private CharSequence inputText;
    private int hintColor = Color.parseColor("#999999");
    private EditText inputView;
    private int inputBackground = R.drawable.a;
    private OnClickListener confirmListener;


    /**
     * Inherited setters return TraditionDialog.Builder, so in a chain the setters declared here
     * must come before them.
     */
    public static class Builder extends TraditionDialog.Builder {

        private int tipTextColor = Color.parseColor("#333333");
        private int tipTextSize;
        private CharSequence tip;

        private int inputTextColor = Color.parseColor("#333333");
        private int inputTextSize;
        private CharSequence hint;
        private CharSequence inputText;
        private int hintColor = Color.parseColor("#999999");
        private int inputBackground = R.drawable.a;
        private OnClickListener confirmListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTip(CharSequence tip) {
            this.tip = tip;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputText(CharSequence inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setConfirmListener(OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        @Override
        public TraditionDialog build() {
            TraditionInputDialog dialog = new TraditionInputDialog(getContext());
            apply(dialog);
            // apply has already copied a null messageView, so after the default layout is inflated
            // the builder's view is copied again; that view stays in this builder, so a second
            // build reuses the same view.
            if (getMessageView() == null) {
                setMessageLayout(R.layout.g);
            }
            dialog.messageView = getMessageView();
            dialog.tip = tip;
            dialog.hint = hint;
            dialog.inputText = inputText;
            dialog.inputTextColor = inputTextColor;
            dialog.inputTextSize = inputTextSize;
            dialog.hintColor = hintColor;
            dialog.inputBackground = inputBackground;
            dialog.tipTextColor = tipTextColor;
            dialog.tipTextSize = tipTextSize;
            dialog.confirmListener = confirmListener;
            return dialog;
        }

        @Override
        public final TraditionDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            throw new UnsupportedOperationException("不支持的操作 使用另一个方法");
        }

    }

    public TraditionInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and replaces any negative listener apply copied. The callback
        // reads inputView, which onStart assigns before the dialog can be clicked, and it does not
        // dismiss the dialog itself.
        if (confirmListener != null) {
            setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmListener.onConfirm(dialog, inputView.getText().toString());
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up only after super.onStart has added the message view to the content container,
        // so both ids resolve inside the message layout.
        tipView = findViewById(R.id.t);
        inputView = findViewById(R.id.e);
        if (tipView != null && !TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setTextColor(tipTextColor);
            if (tipTextSize > 0) {
                tipView.setTextSize(tipTextSize);
            }
            tipView.setText(tip);
        }
        if (inputView != null) {
            inputView.setTextColor(inputTextColor);
            if (inputTextSize > 0) {
                inputView.setTextSize(inputTextSize);
            }
            inputView.setHint(hint);
            inputView.setHintTextColor(hintColor);
            inputView.setBackgroundResource(inputBackground);
            // The hint is set even when null, but the initial text is written only when non-empty.
            if (!TextUtils.isEmpty(inputText)) {
                inputView.setText(inputText);
            }
        }
    }

    /**
     * Gets the dialog and the input's current text as a String when the negative button view is
     * clicked.
     */
    public interface OnClickListener {
        void onConfirm(DialogInterface dialog, String text);
    }
}
