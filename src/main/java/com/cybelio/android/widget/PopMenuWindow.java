/*
 * Shows a small drop-down menu of up to five text items anchored beside a view, and reports taps
 * back through a listener. The constructor inflates the layout once and hides or wires each item
 * from its flag. toggle opens or closes the popup, and every close goes through the overridden
 * dismiss, so the listener hears onDismiss; this includes an item tap, a second toggle or a touch
 * outside. An item tap reports its fixed index first, then closes the menu.
 */
package com.cybelio.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.inhelins.student.R;
import com.smart.android.utils.DisplayUtil;

public class PopMenuWindow extends PopupWindow {

    private View contentView;

    /**
     * Public and also set through setOnCommitClickListener; it may stay null, and every callback
     * site checks for that.
     */
    public OnCommitClickListener listener;

    public interface OnCommitClickListener {
        void onItemSelected(int position);

        void onShow();

        void onDismiss();
    }

    /**
     * Shared by all visible items; maps the tapped view's id to a fixed index, tv1 to 0 through
     * tv5 to 4, so hidden items do not shift the numbers: with tv1 hidden, tapping tv2 still
     * reports 1.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays 0 if the id matches none of the five items.
            int position = 0;
            if (v.getId() == R.id.tv1) {
                position = 0;
            } else if (v.getId() == R.id.tv2) {
                position = 1;
            } else if (v.getId() == R.id.tv3) {
                position = 2;
            } else if (v.getId() == R.id.tv4) {
                position = 3;
            } else if (v.getId() == R.id.tv5) {
                position = 4;
            }

            if (null != listener) {
                listener.onItemSelected(position);
            }
            // Closing after the selection callback means the listener sees onItemSelected before
            // onDismiss.
            dismiss();
        }
    };

    // The first flag controls tv2, the second one tv1.
    public PopMenuWindow(Context context,
                         boolean isTv2Show, boolean isTv1Show, boolean isTv3Show, boolean isTv4Show, boolean isTv5Show) {
        super();
        setupContent(context, isTv2Show, isTv1Show, isTv3Show, isTv4Show, isTv5Show);
    }

    private void setupContent(Context context, boolean isTv2Show,
                              boolean isTv1Show, boolean isTv3Show, boolean isTv4Show, boolean isTv5Show) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are ignored and the popup
        // size set below governs instead.
        contentView = inflater.inflate(R.layout.view_popmenu_window, null);
        ImageView ivArrow = contentView.findViewById(R.id.ivarrow);
        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        TextView tv3 = contentView.findViewById(R.id.tv3);
        TextView tv4 = contentView.findViewById(R.id.tv4);
        TextView tv5 = contentView.findViewById(R.id.tv5);

        // Only visible items get the click listener; a hidden item is GONE, takes no space and
        // cannot be tapped.
        if (isTv1Show) {
            tv1.setVisibility(View.VISIBLE);
            tv1.setOnClickListener(itemClickListener);
        } else {
            tv1.setVisibility(View.GONE);
        }

        if (isTv2Show) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setOnClickListener(itemClickListener);
        } else {
            tv2.setVisibility(View.GONE);
        }

        if (isTv3Show) {
            tv3.setVisibility(View.VISIBLE);
            tv3.setOnClickListener(itemClickListener);
        } else {
            tv3.setVisibility(View.GONE);
        }

        if (isTv4Show) {
            tv4.setVisibility(View.VISIBLE);
            tv4.setOnClickListener(itemClickListener);
        } else {
            tv4.setVisibility(View.GONE);
        }

        if (isTv5Show) {
            tv5.setVisibility(View.VISIBLE);
            tv5.setOnClickListener(itemClickListener);
        } else {
            tv5.setVisibility(View.GONE);
        }

        setContentView(contentView);
        // Fixed 150dp width, with height wrapping whichever items are visible.
        setWidth(DisplayUtil.dp2px(context, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup close it, which runs the
        // overridden dismiss and so notifies the listener.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setAnimationStyle(R.style.alpha_scale_in_out_animation);
    }

    public void setOnCommitClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    public void toggle(final View clickView) {
        if (!isShowing()) {
            // Anchors below clickView with its end edges aligned, shifted 10dp left by the
            // negative x offset.
            PopupWindowCompat.showAsDropDown(this, clickView,
                    -DisplayUtil.dp2px(clickView.getContext(), 10), 0, Gravity.END);
            if (null != listener) {
                listener.onShow();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Notifies only after the window has closed, for every path that dismisses it.
        super.dismiss();
        if (null != listener) {
            listener.onDismiss();
        }
    }
}
