/*
 * A text-entry dialog with a title, optional message, hint and OK and cancel buttons. setYesButton
 * stores the OK label and listener; onCreate binds the views, applies the stored texts and only
 * then installs the click listeners. OK validates the input and, if it passes, dismisses and hands
 * the trimmed text to the yes listener; cancel dismisses and calls the no listener. Outside taps
 * are ignored.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.workbench.R;

/**
 * @Description:input view dialog.
 */

public class EditMyDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private EditText inputView;
    private Button okButton;
    private String title;
    private String message;
    private String cancelText;
    private String okText;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener  noListener;
    private String hint;
    private boolean hideCancel;
    private Button  cancelButton;
    /**
     * Zero or less selects the built-in 20-character limit in the OK handler.
     */
    private int maxLength;

    public EditMyDialog(Context context) {
        super(context, R.style.d);
    }

    private void updateViews() {
        // Null label fields leave the layout's own button text; an empty title or hint likewise
        // keeps the layout's text, and an empty message hides its view.
        if (okText != null) {
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
    }

    private void setListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hint = inputView.getHint().toString();
                // Emptiness is checked on the raw text and length on the trimmed text, so spaces
                // only pass here and the listener receives an empty string.
                if (TextUtils.isEmpty(inputView.getText())) {
                    Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With maxLength 10, an 11-character trimmed entry shows the hint plus a limit
                // message and keeps the dialog open.
                if (maxLength > 0) {
                    if (inputView.getText().toString().trim().length() > maxLength) {
                        Toast.makeText(getContext(), hint+"不能超过" + maxLength + "个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if (inputView.getText().toString().trim().length() > 20) {
                        Toast.makeText(getContext(), "项目名称不能超过20个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                dismiss();
                if (yesListener != null) {
                    yesListener.onYesClick(inputView.getText().toString().trim());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
    }
    private void initViews() {
        okButton = (Button) findViewById(R.id.H2);
        cancelButton = (Button) findViewById(R.id.E0);
        titleView = (TextView) findViewById(R.id.w2);
        messageView = (TextView) findViewById(R.id.U1);
        inputView = (EditText) findViewById(R.id.q);

        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public EditMyDialog setYesButton(String text, onYesOnclickListener listener) {
        // A null label keeps any earlier okText, but the listener is always replaced, even by
        // null.
        if (text != null) {
            okText = text;
        }
        yesListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        setCanceledOnTouchOutside(false);

        // Views are looked up before updateViews and setListeners use them; either would hit null
        // fields if run first.
        initViews();
        updateViews();

        setListeners();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick(String text);
    }

}
