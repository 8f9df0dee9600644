/*
 * Looks up the fragment's empty-text view and recycler view in the source view and stores them in
 * its fields; unbind sets them back to null.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class CheckStockHistoryDetailsHufFragment_ViewBinding implements Unbinder {
    private CheckStockHistoryDetailsHufFragment target;

    public CheckStockHistoryDetailsHufFragment_ViewBinding(CheckStockHistoryDetailsHufFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the view tree or the view has
        // another type.
        target.tvempty = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tvempty'", TextView.class);
        target.read_listview = Utils.findRequiredViewAsType(source, R.id.X, "field 'read_listview'", LQRRecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckStockHistoryDetailsHufFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws instead of running again.
        this.target = null;

        target.tvempty = null;
        target.read_listview = null;
    }
}
