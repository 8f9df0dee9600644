/*
 * Builds a confirmation dialog with one or two buttons. The nested Builder collects the title,
 * message, button texts, colours, sizes and click listeners, and apply copies them onto the
 * dialog's fields. onCreate picks the layout, either a caller-supplied content view or the default
 * one, looks up the title, divider, content container and button views, and chooses which view
 * acts as the negative button. onStart then fills those views from the copied fields, so apply
 * must run before the dialog is shown. Button clicks come back to onClick, which calls the
 * matching listener or dismisses the dialog when none is set.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 传统的弹框
 */
public class TraditionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * When non-null this replaces the whole default layout in onCreate, and the views looked up by
     * id afterwards may then be missing, which is why every later use checks for null.
     */
    private View customView;
    private CharSequence title;
    private TextView titleView;
    private View titleContainer;
    private LinearLayout contentContainer;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    /**
     * When true, onCreate hides the view with id R.id.o and uses the view with id R.id.d as the
     * negative button instead of R.id.c.
     */
    private boolean singleButton;
    /**
     * Text sizes of 0 or less leave the layout's size untouched, and positive values go through
     * TextView.setTextSize, which reads them as scaled pixels.
     */
    private int messageTextSize;
    private int messageTextColor = Color.parseColor("#333333");
    private int titleTextSize;
    private int titleTextColor = Color.parseColor("#333333");

    private Button negativeButton;
    private CharSequence negativeText;
    private int negativeTextSize;
    private int negativeTextColor = Color.parseColor("#333333");

    private Button positiveButton;
    private CharSequence positiveButtonText;
    private int positiveTextSize;
    private int positiveTextColor = Color.parseColor("#333333");

    /**
     * Protected so a subclass builder can supply its own message layout; when null, onStart builds
     * a plain TextView for message instead.
     */
    protected View messageView;
    private CharSequence message;
    private TextView messageTextView;

    /**
     * A value of 0 is replaced in onStart by Utils.dp2px(getContext(), 16f); apply copies only top
     * and bottom from the builder, so left and right get that default.
     */
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    /**
     * Applied to the generated message TextView only; the builder starts it at Gravity.CENTER,
     * while a dialog built without apply keeps 0.
     */
    private int gravity;
    private boolean hideDivider;
    private View divider;

    /**
     * Holds settings before the dialog exists; each setter returns this for chaining, and build
     * hands the values over through apply.
     */
    public static class Builder {

        private Context context;
        private View contentView;
        private CharSequence message;
        private CharSequence title;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence negativeText;
        private int negativeTextSize;
        private int negativeTextColor = Color.parseColor("#333333");

        private int positiveTextSize;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence positiveText;
        private int positiveTextColor = Color.parseColor("#333333");

        private int titleTextColor = Color.parseColor("#333333");
        private int titleTextSize;

        private int messageTextSize;
        private int messageTextColor = Color.parseColor("#333333");

        private int gravity = Gravity.CENTER;
        private boolean singleButton;
        private int paddingTop;
        private int paddingBottom;
        private boolean hideDivider;
        private View messageView;

        public Builder(Context context) {
            this.context = context;
        }

        public TraditionDialog build() {
            // Uses the one-argument constructor, so the dialog gets the default theme id.
            TraditionDialog dialog = new TraditionDialog(context);
            apply(dialog);
            return dialog;
        }

        /**
         * Protected so a subclass builder can reuse it on its own dialog type; it must run before
         * the dialog is shown, because onCreate and onStart read the copied fields.
         */
        protected void apply(TraditionDialog dialog) {
            dialog.title = title;
            dialog.titleTextSize = this.titleTextSize;
            dialog.titleTextColor = this.titleTextColor;
            dialog.message = message;
            dialog.gravity = this.gravity;
            dialog.messageTextSize = this.messageTextSize;
            dialog.messageTextColor = this.messageTextColor;
            dialog.singleButton = singleButton;

            dialog.negativeText = negativeText;
            dialog.negativeTextColor = this.negativeTextColor;
            dialog.negativeTextSize = this.negativeTextSize;


            dialog.positiveButtonText = positiveText;
            dialog.positiveTextColor = this.positiveTextColor;
            dialog.positiveTextSize = this.positiveTextSize;

            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            dialog.customView = this.contentView;
            dialog.hideDivider = this.hideDivider;
            dialog.paddingBottom = paddingBottom;
            dialog.paddingTop = paddingTop;
            dialog.messageView = messageView;
        }

        public View getMessageView() {
            return messageView;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Inflates with a null parent, so the root's layout parameters from the file are not
         * applied; apply later hands this view to the dialog, which puts it in the content
         * container in place of the text message.
         */
        public Builder setMessageLayout(int res) {
            messageView = LayoutInflater.from(context).inflate(res, null);
            return this;
        }
        /**
         * 设置主体内容布局
         *
         * @param res 布局文件id
         * @return builder
         */
        public Builder setContentLayout(int res) {
            // Inflated the same way as setMessageLayout, but this view replaces the whole dialog
            // layout in onCreate, so title, button and container views are only found if this
            // layout defines their ids.
            contentView = LayoutInflater.from(context).inflate(res, null);
            return this;
        }

        /**
         * 设置主体内容布局
         *
         * @param view 布局view
         * @return builder
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * 设置主体文字内容
         *
         * @param message 内容
         * @return Builder
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }


        /**
         * 设置 positive 按钮文字
         *
         * @param text 按钮文字
         * @return Builder
         */
        public Builder setPositiveButtonText(CharSequence text) {
            setPositiveText(text);
            return this;
        }

        /**
         * A null listener leaves the positive button dismissing the dialog on click.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveTextAndListener(text, listener);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveTextAndListener(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置 positive 按钮文字颜色
         *
         * @param textColor 颜色
         * @return Builder
         */
        public Builder setPositiveTextColor(int textColor) {
            this.positiveTextColor = textColor;
            return this;
        }

        /**
         * 设置 negative 按钮文字和点击事件
         *
         * @param text     按钮文字
         * @param listener 点击事件
         * @return builder
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置 negative 按钮文字颜色
         *
         * @param textColor 颜色
         * @return builder
         */
        public Builder setNegativeTextColor(int textColor) {
            this.negativeTextColor = textColor;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleTextColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleTextSize = titleSize;
            return this;
        }

        /**
         * No setter turns this back off on the same builder.
         */
        public Builder setSingleButton() {
            this.singleButton = true;
            return this;
        }
    }

    public TraditionDialog(Context context) {
        this(context, R.style.a);
    }

    public TraditionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TraditionDialog create(Builder builder) {
        return builder.build();
    }

    /**
     * Both R.id.c and R.id.d count as the negative button, so whichever one onCreate picked needs
     * no extra case. A set listener receives 1 for negative and 0 for positive, and the dialog
     * stays open unless that listener dismisses it; without a listener the click just calls
     * dismiss().
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.c || view.getId() == R.id.d) {
            if (negativeListener != null) {
                negativeListener.onClick(this, 1);
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.b) {
            if (positiveListener != null) {
                positiveListener.onClick(this, 0);
            } else {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, since they search the
        // layout just set.
        if (customView != null) {
            setContentView(customView);
        } else {
            setContentView(R.layout.f);
        }

        titleContainer = findViewById(R.id.i);
        titleView = findViewById(R.id.u);
        divider = findViewById(R.id.w);
        contentContainer = findViewById(R.id.h);

        positiveButton = findViewById(R.id.b);

        // Example: after setSingleButton(), this view is hidden, R.id.d is made visible and
        // becomes negativeButton, so its clicks reach negativeListener; otherwise this view is
        // shown and R.id.c plays that role.
        View negativeView = findViewById(R.id.o);
        if (singleButton) {
            if (negativeView != null) {
                negativeView.setVisibility(View.GONE);
            }
            negativeButton = findViewById(R.id.d);
            if (negativeButton != null) {
                negativeButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (negativeView != null) {
                negativeView.setVisibility(View.VISIBLE);
            }
            negativeButton = findViewById(R.id.c);

            positiveButton = findViewById(R.id.b);
        }

        // Centres the dialog window whatever gravity the theme gives it.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Replaces the listener onClick calls for the negative button; a subclass can call it from
     * onCreate after super.onCreate so it takes effect before any click.
     */
    protected void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The title area is made visible and filled only when the view exists and the title is
        // non-empty; otherwise the layout's own visibility stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            if (titleTextSize > 0) {
                titleView.setTextSize(titleTextSize);
            }
        }
        // The divider is only ever hidden here, so hideDivider false keeps whatever the layout
        // sets.
        if (divider != null && hideDivider) {
            divider.setVisibility(View.GONE);
        }

        if (contentContainer != null) {
            // Zero means unset: each side falls back to Utils.dp2px(getContext(), 16f), and the
            // result is stored back in the field, so a later onStart reuses it.
            if (paddingTop == 0) {
                paddingTop = Utils.dp2px(getContext(), 16f);
            }
            if (paddingBottom == 0) {
                paddingBottom = Utils.dp2px(getContext(), 16f);
            }
            if (paddingLeft == 0) {
                paddingLeft = Utils.dp2px(getContext(), 16f);
            }
            if (paddingRight == 0) {
                paddingRight = Utils.dp2px(getContext(), 16f);
            }
            contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // A supplied message view goes in as is; otherwise a new TextView carries the plain
            // message with gravity, optional size and colour.
            if (messageView != null) {
                contentContainer.addView(messageView);
            } else {
                messageTextView = new TextView(getContext());
                messageTextView.setGravity(gravity);
                contentContainer.addView(messageTextView);
                messageTextView.setText(message);
                if (messageTextSize > 0) {
                    messageTextView.setTextSize(messageTextSize);
                }
                messageTextView.setTextColor(messageTextColor);
            }
        }

        if (positiveButton != null) {
            // Empty or null text keeps the button's text from the layout, while the colour is
            // always set, so the default #333333 overrides the layout's colour; registering this
            // dialog as listener routes clicks into onClick.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setText(positiveButtonText);
            }
            positiveButton.setTextColor(positiveTextColor);
            if (positiveTextSize > 0) {
                positiveButton.setTextSize(positiveTextSize);
            }
            positiveButton.setOnClickListener(this);
        }

        // This is whichever view onCreate picked for the current button mode.
        if (negativeButton != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setTextColor(negativeTextColor);
            if (negativeTextSize > 0) {
                negativeButton.setTextSize(negativeTextSize);
            }
            negativeButton.setOnClickListener(this);
        }
    }

}
