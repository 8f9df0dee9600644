/*
 * Builds the whole dialog in code: a white rounded box with a title line hidden until given text,
 * a message line, and a row of two buttons sharing the width. Many setters are aliases that
 * forward to setTitle, setMessage, setYesOnclickListener, setNoOnclickListener or setDismissible,
 * so a change to behaviour belongs in those five. A listener may be null, in which case its button
 * only closes the dialog.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: optional title, a message, and "取消"/"确定" buttons (only the second one with
 * a single button). A button first closes the dialog, then calls its listener.
 */
public class MyDialog extends BaseDialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button noButton;
    private final Button yesButton;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Utils.dp2px(context, 16f);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Keeps the box at least 280 dp wide whatever the text length.
        box.setMinimumWidth(Utils.dp2px(context, 280f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        // Title at 17 sp and message at 15 sp, with the same padding rule.
        titleView = text(context, 17, pad);
        titleView.setVisibility(View.GONE);
        messageView = text(context, 15, pad);
        box.addView(titleView);
        box.addView(messageView);
        LinearLayout row = new LinearLayout(context);
        noButton = button(context, "取消", Color.parseColor("#666666"));
        yesButton = button(context, "确定", Color.parseColor("#2F80ED"));
        // Zero width with weight 1 splits the row evenly; once noButton is GONE, yesButton takes
        // the whole row.
        row.addView(noButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(yesButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(row);
        noButton.setOnClickListener(v -> {
            dismiss();
            if (noListener != null) noListener.onNoClick();
        });
        yesButton.setOnClickListener(v -> {
            dismiss();
            if (yesListener != null) yesListener.onYesClick();
        });
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets the box's rounded corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView text(Context context, int sp, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(sp);
        // Bottom padding is half the others: at density 2, 32 px on three sides and 16 px below.
        view.setPadding(pad, pad, pad, pad / 2);
        return view;
    }

    private static Button button(Context context, String text, int color) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setDialogTitle(CharSequence title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        // The message view stays visible even when its text is empty.
        messageView.setText(message);
    }

    public void setContentText(CharSequence message) {
        setMessage(message);
    }

    /**
     * With a single button only "确定" shows.
     */
    public void setSingleButton(boolean single) {
        // Passing false shows the cancel button again.
        noButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the way to cancel the dialog without choosing (a tap outside, the back key); both
     * buttons stay, each being a choice.
     */
    public void setHideCancel(boolean hide) {
        setDismissible(!hide);
    }

    /**
     * Whether a tap outside or the back key closes the dialog.
     */
    public void setDismissible(boolean dismissible) {
        // Both get the same value: setCancelable covers the back key and setCanceledOnTouchOutside
        // covers a tap outside, and true makes both close the dialog.
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setDismissible(dismiss);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setDismissible(cancelable);
    }

    /**
     * Sets the "确定" button's word (kept when empty) and listener.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // Null or empty text keeps the current label, so a listener can be replaced without
        // renaming the button.
        if (!TextUtils.isEmpty(text)) yesButton.setText(text);
        yesListener = listener;
    }

    public void setYesButton(String text, onYesOnclickListener listener) {
        setYesOnclickListener(text, listener);
    }

    public void setPositiveButton(String text, onYesOnclickListener listener) {
        setYesOnclickListener(text, listener);
    }

    public void setConfirmButton(String text, onYesOnclickListener listener) {
        setYesOnclickListener(text, listener);
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        // Same rule as for the confirm button: empty text keeps the label.
        if (!TextUtils.isEmpty(text)) noButton.setText(text);
        noListener = listener;
    }

    public void setNoButton(String text, onNoOnclickListener listener) {
        setNoOnclickListener(text, listener);
    }
}
