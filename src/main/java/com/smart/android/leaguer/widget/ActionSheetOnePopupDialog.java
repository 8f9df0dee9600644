/*
 * A bottom sheet dialog that spans the screen width and offers one option plus a second button. A
 * touch anywhere on the root layout closes it. Clicking b notifies the listener with index -1 and
 * then dismisses, while clicking a only dismisses. Callers build it with the public constructor,
 * which fixes the theme style, then set a listener.
 */
package com.smart.android.leaguer.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.android.leaguer.R;

/**
 * 类似于IOS的Sheet,自定义的一个菜单
 */
public class ActionSheetOnePopupDialog extends Dialog implements
        View.OnClickListener {
    private OnQuickOptionClick listener;

    /**
     * 隐藏的构造
     *
     * @param context
     * @param themeResId
     */
    @SuppressLint("InflateParams")
    private ActionSheetOnePopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        // set content
        super.setContentView(createContentView(""));
    }

    private View createContentView(String... msgs) {
        View layout = getLayoutInflater().inflate(R.layout.v, null);
        // Called before setContentView in the constructor, as the window feature has to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true consumes the touch, so any touch that reaches the root closes the sheet
        // without passing the event on.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        layout.findViewById(R.id.b).setOnClickListener(this);
        layout.findViewById(R.id.a).setOnClickListener(this);
        return layout;
    }

    public void setOnQuickOptionClickListener(OnQuickOptionClick flistener) {
        this.listener = flistener;
    }

    @Override
    public void onClick(View v) {
        // Only b reaches the listener, always with index -1; when no listener is set, the click
        // still closes the dialog.
        if (v.getId() == R.id.b) {
            if (listener != null) {
                listener.onOptionClick(v, -1);
            }
        }
        // Runs for every click, after the callback.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom and widens it to the display width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    public ActionSheetOnePopupDialog(Context context) {
        this(context, R.style.b);
    }


    /**
     * 弹窗事件监听
     */
    public interface OnQuickOptionClick {
        /**
         * The view is the clicked button; index is -1 in every call this dialog makes.
         */
        public void onOptionClick(View v, int index);
    }

}
