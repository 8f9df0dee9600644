// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView: holds a picker's
// content at the bottom of a dialog, or of an overlay added to the decor view, and shows/dismisses it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

public class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    protected android.view.View clickView;
    private final FrameLayout rootView;
    private final ViewGroup decorView;
    private Dialog dialog;

    protected BasePickerView(TimePickerBuilder options) {
        context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.outSideCancelable) rootView.setOnClickListener(v -> dismiss());
        if (options.isDialog) {
            decorView = null;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(options.outSideColor);
            decorView = options.decorView != null ? options.decorView
                    : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
    }

    /** Shows the picker; v is handed back as the view of the time-select callback. */
    public void show(android.view.View v) {
        clickView = v;
        show();
    }

    /**
     * The picker appears and disappears at once, with no animation; the library's overlay slides
     * in from the bottom and, on dismiss, is removed only after sliding out.
     */
    public void show() {
        if (dialog != null) dialog.show();
        else if (rootView.getParent() == null) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        else if (rootView.getParent() != null) decorView.removeView(rootView);
    }

    /** Null unless built with isDialog(true). */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
