/*
 * Binder for RealiaCheckAdapter's row holder. The constructor finds the three TextViews in the row
 * view and assigns them to the holder's fields, and unbind clears those fields again.
 */
package com.talverio.android.realiacheck.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckAdapter$RealiaCheckHolder_ViewBinding implements Unbinder {
    private RealiaCheckAdapter.RealiaCheckHolder holder;

    public RealiaCheckAdapter$RealiaCheckHolder_ViewBinding(RealiaCheckAdapter.RealiaCheckHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // string names the field in that error.
        holder.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        holder.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    }

    @Override
    public void unbind() {
        RealiaCheckAdapter.RealiaCheckHolder holder = this.holder;
        if (holder != null) {
            // Dropping the holder reference first means a second unbind reaches the
            // IllegalStateException below.
            this.holder = null;
            holder.mName = null;
            holder.mCount = null;
            holder.mDate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
