/*
 * A bottom-anchored, screen-wide dialog that shows a list of strings on a LoopView wheel and
 * reports the picked index. The public constructor first runs the private one, which inflates the
 * layout and wires both buttons, then stores the listener, start index and items, and only then
 * configures the wheel. Scrolling the wheel updates selectedIndex, and button R reads it when the
 * user confirms. Button Q only closes the dialog.
 */
package com.smart.android.leaguer.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.android.leaguer.R;
import com.smart.android.widget.loopview.LoopView;
import com.smart.android.widget.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class LoopViewDialog extends Dialog implements View.OnClickListener {
    OnItemChooseListener listener;
    LoopView loopView;
    ArrayList<String> items;
    /**
     * Starts at the index passed to the public constructor; the wheel's callback overwrites it on
     * each scroll.
     */
    private int selectedIndex = 0;

    /**
     * 隐藏的构造
     *
     * @param context
     * @param themeResId
     */
    @SuppressLint("InflateParams")
    private LoopViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        // set content
        super.setContentView(createContentView(context));
    }

    private View createContentView(Context context) {
        ContextThemeWrapper myContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        // Inflating through a Holo Light theme wrapper gives the layout's views that theme,
        // separate from the dialog's own style.
        View layout = getLayoutInflater().cloneInContext(myContext).inflate(R.layout.r, null);
        // requestWindowFeature must come before setContentView, which holds here because the
        // constructor sets the content only after this method returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loopView = layout.findViewById(R.id.x);
        layout.findViewById(R.id.Q).setOnClickListener(this);
        layout.findViewById(R.id.R).setOnClickListener(this);
        return layout;
    }

    private void initLoopView() {
        // With null or empty items the wheel is left unconfigured, and R reports the index given
        // to the constructor unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }
        loopView.prepare();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectedIndex = i;
            }
        });
        loopView.setItems(items);
        // Shows the start index, for example 2 opens the wheel on the third string.
        loopView.setInitPosition(selectedIndex);
        loopView.setTextSize(20F);
    }


    @Override
    public void onClick(View v) {
        // Q dismisses with no callback; R dismisses first and then passes the current
        // selectedIndex to the listener.
        if (v.getId() == R.id.Q) {
            dismiss();
        } else if (v.getId() == R.id.R) {
            dismiss();
            if (listener != null) {
                listener.onItemChoose(selectedIndex);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge and stretches it to the display width, in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    public LoopViewDialog(Context context, int selectedIndex, ArrayList<String> items, OnItemChooseListener listener) {
        this(context, R.style.b);

        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.items = items;
        // Must run after the three assignments above, because the private constructor has already
        // inflated the layout while the fields were still unset.
        initLoopView();
    }

    public interface OnItemChooseListener {
        void onItemChoose(int index);
    }

}
