/*
 * Finds the logo image view and the intro text view of one grid cell by resource id and stores
 * them in a StockCenterActivity.ViewHolder; unbind sets both fields back to null.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class StockCenterActivity$ViewHolder_ViewBinding implements Unbinder {
    private StockCenterActivity.ViewHolder target;

    public StockCenterActivity$ViewHolder_ViewBinding(StockCenterActivity.ViewHolder target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        StockCenterActivity.ViewHolder target = this.target;
        // unbind can succeed only once, because the first call nulls target and any later call
        // throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.mTextView = null;
    }
}
