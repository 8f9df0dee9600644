/*
 * Shows a bottom-anchored, full-width dialog holding a LoopView wheel of strings and reports the
 * chosen index to an OnItemChooseListener. The public constructor first runs the private one,
 * which inflates the layout. It then stores the items and starting index and binds them to the
 * wheel. Wheel scrolls update selectedIndex, and a click on g0 passes that index to the listener.
 */
package com.talverio.android.inventory.widget;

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

import com.smart.android.widget.loopview.LoopView;
import com.smart.android.widget.loopview.OnItemSelectedListener;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R;

import java.util.ArrayList;

public class LoopViewDialog extends Dialog implements View.OnClickListener {

    LoopView loopView;

    ArrayList<String> items;

    public interface OnItemChooseListener {
        void onItemChoose(int position);
    }

    private OnItemChooseListener listener;

    /**
     * Starts as the caller's index and is overwritten by every wheel selection, so a confirm click
     * without scrolling reports the starting index.
     */
    private int selectedIndex = 0;

    @SuppressLint("InflateParams")
    private LoopViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        // createView runs before setContentView because it is the argument, which keeps its
        // requestWindowFeature call ahead of content being set, as Android requires.
        super.setContentView(createView(context));
    }

    private View createView(Context context) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light);
        // Inflating through a Holo Light theme wrapper gives the layout's views that theme's
        // attributes.
        View view = getLayoutInflater().cloneInContext(wrapper).inflate(R.layout.l, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loopView = (LoopView) view.findViewById(R.id.S);
        view.findViewById(R.id.f0).setOnClickListener(this);
        view.findViewById(R.id.g0).setOnClickListener(this);
        return view;
    }

    /**
     * Does nothing when items is null or empty, leaving the wheel as inflated. Otherwise the
     * listener is attached before the items and start position are set, so selections from then on
     * reach selectedIndex.
     */
    private void bindLoopView() {
        if (items == null || items.isEmpty()) {
            return;
        }
        loopView.reset();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });

        loopView.setItems(items);
        loopView.setInitPosition(selectedIndex);
        loopView.setTextSize(20F);
    }

    @Override
    public void onClick(View v) {
        // A click on f0 only dismisses, without calling the listener.
        if (v.getId() == R.id.f0) {
            dismiss();
        } else if (v.getId() == R.id.g0) {
            // The dialog is dismissed before the listener is called, and the listener receives the
            // last index the wheel reported.
            dismiss();
            if (listener != null) {
                listener.onItemChoose(selectedIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the screen bottom and widens it to the display width; this is applied
        // when the dialog is first created for showing, after the constructor has run.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    /**
     * The private constructor must run first so loopView exists before bindLoopView uses it.
     */
    public LoopViewDialog(Context context, int selectedIndex, ArrayList<String> items, OnItemChooseListener listener) {
        this(context, R.style.c);
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.items = items;
        bindLoopView();
    }
}
