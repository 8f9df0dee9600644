/*
 * Looks up the fragment's empty-text view and linked list view in the source view and stores them
 * in its fields; unbind sets them back to null.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.LinkListview;

public class CheckStockHistoryDetailsManFragment_ViewBinding implements Unbinder {
    private CheckStockHistoryDetailsManFragment target;

    public CheckStockHistoryDetailsManFragment_ViewBinding(CheckStockHistoryDetailsManFragment target,
                                                           View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the view tree or the view has
        // another type.
        target.tvempty = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tvempty'", TextView.class);
        target.linklistview = Utils.findRequiredViewAsType(source, R.id.B, "field 'linklistview'", LinkListview.class);
    }

    @Override
    public void unbind() {
        CheckStockHistoryDetailsManFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind throws at the null check
        // above.
        this.target = null;

        target.tvempty = null;
        target.linklistview = null;
    }
}
