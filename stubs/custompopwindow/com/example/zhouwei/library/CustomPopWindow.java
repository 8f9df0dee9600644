// Stand-in for CustomPopwindow's com.example.zhouwei.library.CustomPopWindow: a PopupWindow around a
// content view, made by its PopupWindowBuilder and shown below an anchor.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder b) {
        int width = b.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : b.width;
        int height = b.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : b.height;
        popupWindow = new PopupWindow(b.contentView, width, height, b.focusable);
        popupWindow.setOutsideTouchable(b.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (!b.outsideDismiss) {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        if (b.animationStyle != 0) popupWindow.setAnimationStyle(b.animationStyle);
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View contentView;
        private boolean focusable = true;
        private boolean outsideDismiss = true;
        private int animationStyle;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            contentView = view;
            return this;
        }

        /** Whether the popup takes focus (back key, and a touch outside closes it). */
        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** false: a touch outside does not close the popup. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            this.outsideDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** Width and height in px or a LayoutParams constant; 0 leaves it to the content. */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
