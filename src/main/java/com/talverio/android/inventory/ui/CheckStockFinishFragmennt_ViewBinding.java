/*
 * Binds a fragment's name text view and recycler view from the source view into its fields, and
 * sends clicks on two more views to the fragment's onclick method through debouncing listeners.
 * unbind releases all of these, and it can run only once.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class CheckStockFinishFragmennt_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CheckStockFinishFragmennt target;

    /**
     * Both click views are kept so that unbind can remove their listeners later.
     */
    private View firstClickView;
    private View secondClickView;

    public CheckStockFinishFragmennt_ViewBinding(final CheckStockFinishFragmennt target, View source) {
        this.target = target;

        View view;
        target.tvname = Utils.findRequiredViewAsType(source, R.id.G0, "field 'tvname'", TextView.class);
        target.mrecyclerview = Utils.findRequiredViewAsType(source, R.id.Y, "field 'mrecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.m, "method 'onclick'");
        firstClickView = view;
        // Both views share one handler, so onclick must tell them apart by the view it receives;
        // the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.l, "method 'onclick'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckStockFinishFragmennt target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call fails at the null check
        // above.
        this.target = null;

        target.tvname = null;
        target.mrecyclerview = null;

        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
