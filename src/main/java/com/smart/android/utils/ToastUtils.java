/*
 * Shows toasts one at a time on the main thread. Every public show call goes through showText,
 * which posts to a main-looper Handler. There it cancels the previous toast, builds a new one from
 * Utils.getContext() and applies the static style settings (text color, text size, gravity and
 * offsets, background) before showing it. The static toast field is state shared by cancel,
 * applyBackground and show, so those two must run only after showText has assigned it. On API 25,
 * show swaps the toast view's context for a wrapper whose WindowManager logs addView failures
 * instead of throwing them.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 吐司工具类
 */
public final class ToastUtils {

    /**
     * The toast most recently built by showText, replaced on each run and read by cancel,
     * applyBackground and show; null until the first toast is created.
     */
    private static Toast toast;

    static void showCurrent() {
        show();
    }

    /**
     * Bound to the main looper so toasts are built and shown on the UI thread whichever thread
     * calls a show method.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 取消
     */
    public static void cancel() {
        // Before any toast has been built there is nothing to cancel.
        if (toast == null) {
            return;
        }
        toast.cancel();
    }

    /**
     * -1 in all three means no custom placement; showText calls setGravity as soon as any of them
     * differs from -1.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;

    /**
     * -0x1000001 marks a color as unset and -1 marks the resource id and text size as unset;
     * showText and applyBackground compare against these markers before applying anything.
     */
    private static int backgroundColor = -0x1000001;
    private static int backgroundResId = -1;
    private static int textColor = -0x1000001;
    private static int textSize = -1;

    /**
     * 将设置应用到toast
     *
     * @param tvMsg 文本框
     */
    private static void applyBackground(TextView tvMsg) {
        // A background resource takes precedence over a background color; the message TextView is
        // made transparent so its own background does not cover the resource.
        if (backgroundResId != -1) {
            toast.getView().setBackgroundResource(backgroundResId);
            tvMsg.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != -0x1000001) {
            // Tints whichever default backgrounds exist with SRC_IN, so the drawable's shape is
            // kept and only its color changes. When both exist, the text view's background is
            // cleared so only the outer view shows the color. When neither exists, the plain color
            // is set on the view.
            View toastView = toast.getView();
            Drawable tvToastBg = toastView.getBackground();
            Drawable tvMsgBg = tvMsg.getBackground();
            if (tvToastBg != null && tvMsgBg != null) {
                tvToastBg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                tvMsg.setBackgroundColor(Color.TRANSPARENT);
            } else if (tvToastBg != null) {
                tvToastBg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (tvMsgBg != null) {
                tvMsgBg.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * 显示文本
     *
     * @param text     文本
     * @param duration 吐司时长
     */
    private static void showText(final CharSequence text, final int duration) {
        // Text and duration are captured as final values and the whole build-and-show sequence
        // runs later on the main thread.
        handler.post(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                // Cancelling first makes a new message replace the current one instead of queueing
                // behind it.
                cancel();
                toast = Toast.makeText(Utils.getContext(), text, duration);
                // Styles the framework's message TextView found inside the default toast view.
                TextView tvMsg = toast.getView().findViewById(android.R.id.message);
                if (textColor != -0x1000001) {
                    tvMsg.setTextColor(textColor);
                }
                if (textSize != -1) {
                    tvMsg.setTextSize(textSize);
                }
                // setGravity receives all three values together, so any of them still at -1 is
                // passed on as -1.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                applyBackground(tvMsg);
                // Showing comes last because show reads the same static toast that the steps above
                // have just configured.
                showCurrent();
            }
        });
    }

    /**
     * 显示格式化文本
     *
     * @param format   格式
     * @param duration 吐司时长
     * @param args     参数
     */
    private static void showFormatted(String format, int duration, Object... args) {
        // For example, showShort("%d items", 3) formats to "3 items" before being shown.
        String text = String.format(format, args);
        showText(text, duration);
    }

    /**
     * 以长时间显示
     *
     * @param format 格式
     * @param args   参数
     */
    public static void showLong(String format, Object... args) {
        // Formats only when arguments are given. With no arguments the string is shown as is, so a
        // literal % in a plain message is not parsed as a specifier; a null array still goes
        // through formatting.
        if (args == null || args.length != 0) {
            showFormatted(format, Toast.LENGTH_LONG, args);
        } else {
            showText(format, Toast.LENGTH_LONG);
        }
    }

    /**
     * 以短时间显示
     *
     * @param text 文本
     */
    public static void showShortText(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        showShortText(text);
    }

    /**
     * 以短时间显示
     *
     * @param format 格式
     * @param args   参数
     */
    public static void showShort(String format, Object... args) {
        if (args == null || args.length != 0) {
            showFormatted(format, Toast.LENGTH_SHORT, args);
        } else {
            showText(format, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reflection failures are only printed, and the toast is still shown with its original
     * context.
     */
    private static void show() {
        // API 25 上替换吐司视图的上下文，由包装的WindowManager捕获添加窗口时的异常
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field mContext = View.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(toast.getView(), new ApplicationContextWrapperForApi25());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Context used for the toast view on API 25. It hands out a WindowManager wrapper for
     * WINDOW_SERVICE and returns itself from getApplicationContext, so lookups made through the
     * application context also reach the wrapper.
     */
    private static final class ApplicationContextWrapperForApi25 extends ContextWrapper {

        ApplicationContextWrapperForApi25() {
            super(Utils.getContext());
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        /**
         * Every call is delegated to the real WindowManager. Only addView differs: it catches
         * failures and logs them, so a toast whose window cannot be added does not crash the app.
         */
        private static final class WindowManagerWrapper implements WindowManager {

            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager base) {
                windowManager = base;
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                try {
                    windowManager.addView(view, params);
                } catch (BadTokenException e) {
                    // For a bad window token only the exception message is logged; other failures
                    // are logged with their stack trace.
                    Log.e("WindowManagerWrapper", e.getMessage());
                } catch (Throwable throwable) {
                    Log.e("WindowManagerWrapper", "[addView]", throwable);
                }
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                windowManager.updateViewLayout(view, params);
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            // hidden members of WindowManager in the framework the build compiles against
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }
}
