/*
 * Builds its view in code: a translucent dark rounded box on a see-through window, holding a
 * spinner and a message line that stays hidden until text is set. The create and build factories
 * differ only in that the Builder form also applies its message, so a plain create shows the
 * spinner alone.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small grey box with a spinner and an optional message, shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public enum Style {
        Loading
    }

    public static class Builder {
        private final Context context;
        private Style style = Style.Loading;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the window background so only the rounded box is visible.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp padding, with a corner radius of half that; at density 2, pad is 32 px and the
        // radius is 16 px.
        int pad = Utils.dp2px(context, 16f);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(android.view.View.GONE);
        box.addView(messageView);
        setContentView(box);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog create(Builder builder) {
        LoadingDialog dialog = new LoadingDialog(builder.context);
        dialog.setMessage(builder.message);
        return dialog;
    }

    public static LoadingDialog build(Builder builder) {
        // Same as create(Builder).
        return create(builder);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the line, leaving only the spinner; any other text shows it.
        messageView.setVisibility(message == null || message.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
