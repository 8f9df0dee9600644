/*
 * Finds the three section containers and the three grids of StockCenterActivity by resource id in
 * the given root view and assigns them to the activity's fields. unbind clears all six fields and
 * releases the activity reference. findRequiredViewAsType receives the field name so that a
 * missing or wrongly typed view can be reported by name.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class StockCenterActivity_ViewBinding implements Unbinder {
    private StockCenterActivity target;

    public StockCenterActivity_ViewBinding(StockCenterActivity target, View source) {
        this.target = target;

        target.mllrealia = Utils.findRequiredViewAsType(source, R.id.rl_realia, "field 'mllrealia'", RelativeLayout.class);
        target.mllinventory = Utils.findRequiredViewAsType(source, R.id.rl_inventory, "field 'mllinventory'", RelativeLayout.class);
        target.mllmanager = Utils.findRequiredViewAsType(source, R.id.rl_manager, "field 'mllmanager'", RelativeLayout.class);
        target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", RecyclerView.class);
        target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", RecyclerView.class);
        target.listview3 = Utils.findRequiredViewAsType(source, R.id.listview3, "field 'listview3'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StockCenterActivity target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mllrealia = null;
        target.mllinventory = null;
        target.mllmanager = null;
        target.listview1 = null;
        target.listview2 = null;
        target.listview3 = null;
    }
}
