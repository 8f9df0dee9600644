/*
 * Looks up the fragment's left list, right list and empty text in the given root view and stores
 * them in its fields; unbind clears those fields and the target, and a second unbind throws.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class BaseChooseGoodsKindFragment_ViewBinding implements Unbinder {
    private BaseChooseGoodsKindFragment target;

    public BaseChooseGoodsKindFragment_ViewBinding(BaseChooseGoodsKindFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has another view type, naming the
        // field in its message.
        target.left_view = Utils.findRequiredViewAsType(source, R.id.A, "field 'left_view'", LQRRecyclerView.class);
        target.right_view = Utils.findRequiredViewAsType(source, R.id.a0, "field 'right_view'", LQRRecyclerView.class);
        target.tvempty = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tvempty'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseChooseGoodsKindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_view = null;
        target.right_view = null;
        target.tvempty = null;
    }
}
