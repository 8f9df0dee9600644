/*
 * Builder collects the item labels and two optional listeners. The private constructor turns them
 * into a white vertical list of centred text rows, items first and a cancel row last, pinned to
 * the bottom of the screen at full width. A tap calls the matching listener, or closes the dialog
 * when none is set. With a listener set, the dialog stays open until the listener closes it.
 */
package com.smart.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen: one row per item, then a cancel row.
 */
public class ActionSheetDialog extends BaseDialog {

    public static class Builder {
        private final Context context;
        /**
         * Empty by default, so a sheet built without setItems shows only the cancel row.
         */
        private String[] items = new String[0];
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        /**
         * Gets the dialog and the index of the tapped item.
         */
        public Builder setOnItemClickListener(DialogInterface.OnClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public ActionSheetDialog create() {
            return new ActionSheetDialog(this);
        }
    }

    private ActionSheetDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(b.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < b.items.length; i++) {
            final int index = i;
            list.addView(row(b.items[i], v -> {
                // Passes the tapped item's position, e.g. 1 for the second row.
                if (b.itemListener != null) b.itemListener.onClick(this, index);
                else dismiss();
            }));
        }
        list.addView(row("取消", v -> {
            // Reports -1, outside the item index range, so one listener can tell cancel from an
            // item.
            if (b.cancelListener != null) b.cancelListener.onClick(this, -1);
            else dismiss();
        }));
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // 14 dp of padding on every side, rounded to whole pixels.
        int pad = Utils.dp2px(getContext(), 14f);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(16);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}
