/*
 * Clock-in confirmation dialog with a title, a message, a detail line and yes/no buttons. The
 * chained setters only store values. onCreate, which runs when the dialog is first shown, copies
 * them into the views, so the setters must be called before show to take effect. The yes button
 * dismisses the dialog and then calls the stored listener. The no button only dismisses it.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.android.workbench.R;

public class SignClockDialog extends Dialog {

    private String title;
    private String message;
    private String detail;
    private Button yesButton;
    private Button noButton;
    private String yesText;
    private String noText;
    private TextView titleText;
    private TextView messageText;
    private TextView detailText;

    public interface onYesOnclickListener {
        void onYes();
    }

    public interface onNoOnclickListener {

    }

    private onYesOnclickListener yesListener;

    public SignClockDialog(@NonNull Context context) {
        super(context, R.style.SignClockDialogStyle);
    }


    public SignClockDialog setContent(String title, String message, String detail) {
        this.title = title;
        this.message = message;
        this.detail = detail;
        return this;
    }

    public SignClockDialog setNoButton(String text, onNoOnclickListener listener) {
        this.noText = text;
        return this;
    }

    public SignClockDialog setYesButton(String text, onYesOnclickListener listener) {
        this.yesListener = listener;
        this.yesText = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_alloc_sign_clock_dialog);
        // Touches outside the dialog do not close it; a button press dismisses it.
        setCanceledOnTouchOutside(false);


        messageText = findViewById(R.id.time_txt);
        detailText = findViewById(R.id.status_txt);
        noButton = findViewById(R.id.no_btn);
        yesButton = findViewById(R.id.yes_btn);
        titleText = findViewById(R.id.upload_photo);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onYes runs, and it is dismissed even when no yes
                // listener is set.
                dismiss();
                if (yesListener != null) {
                    yesListener.onYes();
                }
            }
        });
        findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        titleText.setText(title);
        messageText.setText(message);
        detailText.setText(detail);

        // A null or empty text keeps the button label from the layout.
        if (!TextUtils.isEmpty(yesText)) {
            yesButton.setText(yesText);
        }

        if (!TextUtils.isEmpty(noText)) {
            noButton.setText(noText);
        }

    }
}
