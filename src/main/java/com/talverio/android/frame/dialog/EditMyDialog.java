/*
 * Shows a modal dialog with a title, an optional message, one text field and yes/no buttons,
 * configured by chained setters before it is first shown. onCreate inflates the layout, finds the
 * views, applies the stored settings and then wires the buttons. Settings changed after creation
 * therefore never reach the views. The yes button accepts only non-empty input and passes it
 * trimmed to the yes listener.
 */
package com.talverio.android.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talverio.android.frame.R;

/**
 * @Description: 输入框弹出框
 */
@Deprecated
public class EditMyDialog extends Dialog {

    private Button yesBtn;
    private Button noBtn;
    private TextView titleTxt;
    private TextView msgTxt;
    private EditText et;
    /**
     * Null keeps the layout's label, because updateViews sets button text only when it is
     * non-null.
     */
    private String yesText;
    private String noText;
    private String title;
    private String message;
    private String hint;

    /**
     * Zero or less leaves the field without a length filter.
     */
    private int maxLength;

    private onYesOnclickListener onYesOnclickListener;
    private onNoOnclickListener onNoOnclickListener;
    /**
     * When true, updateViews installs a key listener that accepts only ASCII letters and digits.
     */
    private boolean digitsOnly;
    /**
     * Zero keeps the input type from the layout.
     */
    private int inputType;

    public EditMyDialog(Context context) {
        super(context, R.style.a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        // initViews must run first, because updateViews and addListeners use the fields it fills.
        initViews();
        updateViews();
        addListeners();
    }

    private void addListeners() {
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input keeps the dialog open and shows the hint as a toast, if there is
                // one.
                if(TextUtils.isEmpty(et.getText())){
                    String hint = et.getHint().toString();
                    if(!TextUtils.isEmpty(hint)){
                        Toast.makeText(getContext(),hint,Toast.LENGTH_SHORT).show();
                    }
                }else {

                    // Dismisses before calling the listener. Whitespace passes the empty check, so
                    // "  abc " yields "abc" and "   " yields an empty string.
                    dismiss();
                    if (onYesOnclickListener != null) {
                        onYesOnclickListener.onYesClick(et.getText().toString().trim());
                    }
                }



            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses before calling the no listener, which may be null.
                dismiss();
                if (onNoOnclickListener != null) {
                    onNoOnclickListener.onNoClick();
                }

            }
        });
    }

    private void updateViews() {
        if (yesText != null) {
            yesBtn.setText(yesText);
        }
        if (noText != null) {
            noBtn.setText(noText);
        }
        // Title and hint are applied only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            this.titleTxt.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            msgTxt.setVisibility(View.VISIBLE);
            msgTxt.setText(message);
        } else {
            // With no message the view is hidden and takes no space.
            msgTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hint)) {
            et.setHint(hint);
        }
        if (inputType>0) {
            et.setInputType(inputType);
        }

        if (maxLength>0) {
            // Replaces any filters already on the field with this single length filter.
            et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }


        if(digitsOnly){
            // Runs after setInputType. Setting a key listener also sets the field's input type
            // from the listener, here the password variation.
            et.setKeyListener(new DigitsKeyListener() {

                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }

                @Override
                protected char[] getAcceptedChars() {

                    return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
                            .toCharArray();
                }
            });
        }
    }

    private void initViews() {
        yesBtn = (Button)findViewById(R.id.e);
        noBtn = (Button) findViewById(R.id.b);
        titleTxt = (TextView)findViewById(R.id.d);
        msgTxt = (TextView)findViewById(R.id.c);

        et = findViewById(R.id.a);
        // hideCancel is read only here, once, when the dialog is created.
        if (hideCancel) {
            noBtn.setVisibility(View.GONE);
        }
    }

    public EditMyDialog setDigitsOnly(boolean digitsOnly) {
        this.digitsOnly = digitsOnly;
        return this;
    }

    public EditMyDialog setMessage(String msg) {
        this.message = msg;
        return this;
    }


    public EditMyDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public EditMyDialog setMaxLength(int length) {
        this.maxLength = length;
        return this;
    }

    private boolean hideCancel;


    public EditMyDialog setTitleText(String text) {
        this.title = text;
        return this;
    }


    /**
     * A null text keeps any earlier label, but the listener is always replaced, null included.
     */
    public EditMyDialog setYesButton(String text,onYesOnclickListener clickListener) {
        if (text != null) {
            this.yesText = text;
        }
        this.onYesOnclickListener = clickListener;
        return this;
    }


    /**
     * Receives the trimmed text, which is empty when the input was only whitespace.
     */
    public interface onYesOnclickListener{
        void onYesClick(String editText);
    }

    public interface onNoOnclickListener{
        void onNoClick();
    }
}
