/*
 * Tracks how much of an activity's content view lies below the window's visible display frame,
 * re-measuring on every global layout pass and telling one listener when that height changes, such
 * as when a soft keyboard appears. Registration stores the listener, a baseline height and the
 * layout callback in static fields, so only one activity can be watched at a time. Unregistering
 * removes that callback from the same content frame and clears the fields.
 */
package com.smart.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class KeyboardUtils {


    private static int contentInvisibleHeight;

    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private static OnSoftInputChangedListener listener;

    /**
     * Uses the first child of the content frame, so the activity's content view must already be
     * set. Example: child bottom 2000 and visible frame bottom 1200 give 800.
     */
    private static int getContentViewInvisibleHeight(Activity activity) {
        final View contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        final Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);
        int result = contentView.getBottom() - outRect.bottom;
        Log.d("KeyboardUtils", "getContentViewInvisibleHeight: " + result);
        return result;
    }

    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        int flags = activity.getWindow().getAttributes().flags;

        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = activity.findViewById(android.R.id.content);

        // The baseline is taken at registration, so the callback fires only once the height moves
        // away from it.
        KeyboardUtils.contentInvisibleHeight = getContentViewInvisibleHeight(activity);
        KeyboardUtils.listener = listener;
        KeyboardUtils.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != KeyboardUtils.listener) {
                    int contentInvisibleHeightNow = getContentViewInvisibleHeight(activity);

                    // Reports only changes: going from 0 to 800 reports 800, a repeated 800 is
                    // ignored, and a return to 0 reports 0.
                    if (KeyboardUtils.contentInvisibleHeight != contentInvisibleHeightNow) {
                        KeyboardUtils.listener.onSoftInputChanged(contentInvisibleHeightNow);
                        KeyboardUtils.contentInvisibleHeight = contentInvisibleHeightNow;
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardUtils.globalLayoutListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void unregisterSoftInputChangedListener(final Activity activity) {
        final View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardUtils.globalLayoutListener);

        KeyboardUtils.listener = null;
        KeyboardUtils.globalLayoutListener = null;
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
