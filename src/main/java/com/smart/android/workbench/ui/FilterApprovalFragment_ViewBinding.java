/*
 * Butter Knife binding for FilterApprovalFragment: the constructor finds llstatus and both
 * recycler views in the source view and sends clicks from btncancel and btndo to the same
 * target.onClick, which tells them apart by view id; unbind clears those fields and listeners.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class FilterApprovalFragment_ViewBinding implements Unbinder {
    private FilterApprovalFragment target;

    /**
     * The button views are kept so unbind can detach their listeners.
     */
    private View btncancelView;

    private View btndoView;

    public FilterApprovalFragment_ViewBinding(FilterApprovalFragment target, View source) {
        this.target = target;

        View view;
        target.llstatus = Utils.findRequiredViewAsType(source, R.id.llstatus, "field 'llstatus'", LinearLayout.class);
        target.statuslistview = Utils.findRequiredViewAsType(source, R.id.statuslistview, "field 'statuslistview'", LQRRecyclerView.class);
        target.typelistview = Utils.findRequiredViewAsType(source, R.id.typelistview, "field 'typelistview'", LQRRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btncancel, "method 'onClick'");
        btncancelView = view;
        // The debouncing listener drops rapid repeat taps, so one press triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btndo, "method 'onClick'");
        btndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FilterApprovalFragment target = this.target;
        // Unbinding twice throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llstatus = null;
        target.statuslistview = null;
        target.typelistview = null;

        // Listeners are removed before the references are dropped, so later clicks cannot reach
        // the released fragment.
        btncancelView.setOnClickListener(null);
        btncancelView = null;
        btndoView.setOnClickListener(null);
        btndoView = null;
    }
}
