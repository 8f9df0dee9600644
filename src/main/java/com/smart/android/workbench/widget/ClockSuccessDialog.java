/*
 * A one-button message dialog: setContent stores title and message, onCreate binds them, and the
 * button dismisses and then notifies the yes listener.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.android.workbench.R;

public class ClockSuccessDialog extends Dialog{
    private TextView                    titleView;
    private TextView                    messageView;
    private String title;
    private onYesOnclickListener yesListener;
    private String message;

    public ClockSuccessDialog(Context context) {
        super(context, R.style.d);
    }

    /**
     * Chainable; the values take effect only in onCreate, so call this before the first show.
     */
    public ClockSuccessDialog setContent(String title, String message) {
        this.title=title;
        this.message = message;
        return this;
    }

    public ClockSuccessDialog setOnYesClickListener(onYesOnclickListener listener) {
        this.yesListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.U);
        setCanceledOnTouchOutside(false);
        // With both cancel flags off, back and outside taps do nothing; the button is its only
        // close control here.
        setCancelable(false);

        messageView = findViewById(R.id.v2);
        titleView = findViewById(R.id.D0);
        findViewById(R.id.g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener; with a null listener the button just closes.
                dismiss();
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });

        titleView.setText(title);
        messageView.setText(message);
    }
    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
