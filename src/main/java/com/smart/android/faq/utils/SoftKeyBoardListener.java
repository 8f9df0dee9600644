/*
 * Reports when the soft keyboard is shown or hidden by comparing the visible window height of an
 * activity's decor view on every global layout. register builds an instance and sets its callback.
 * After that, the only reference to the instance is held by the global-layout listener.
 */
package com.smart.android.faq.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘的显示、隐藏
 */

public class SoftKeyBoardListener {
    private View rootView; // activity的根视图
    /**
     * Zero means no baseline has been recorded yet. The baseline is updated only on the first
     * layout or after a reported change.
     */
    int lastHeight = 0; // 记录根视图的可见高度
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        // 获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Heights are in pixels and are compared with lastHeight. Only a drop or rise of
                // more than 200 counts as the keyboard appearing or leaving; smaller changes leave
                // the baseline as it was. For example, going from 1920 to 1100 reports
                // onKeyboardShow(820), and going from 1100 back to 1920 reports
                // onKeyboardHide(820).
                int visibleHeight = r.height();
                System.out.println(""+visibleHeight);
                // The first layout only records the baseline and reports nothing.
                if (lastHeight == 0) {
                    lastHeight = visibleHeight;
                    return;
                }
                // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (lastHeight == visibleHeight) {
                    return;
                }
                // 根视图显示高度变化了，可以看作软键盘显示／隐藏状态改变了
                if (lastHeight - visibleHeight > 200) {
                    // 软键盘显示
                    if (listener != null) {
                        listener.onKeyboardShow(lastHeight - visibleHeight);
                    }
                    // Moving the baseline here means the next hide is measured from the height
                    // with the keyboard open.
                    lastHeight = visibleHeight;
                } else if (visibleHeight - lastHeight > 200) {
                    // 软键盘隐藏
                    if (listener != null) {
                        listener.onKeyboardHide(visibleHeight - lastHeight);
                    }
                    lastHeight = visibleHeight;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShow(int height);
        void onKeyboardHide(int height);
    }

    public static void register(Activity activity, OnSoftKeyBoardChangeListener mListener) {
        new SoftKeyBoardListener(activity).setChangeListener(mListener);
    }

    private void setChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }


}
