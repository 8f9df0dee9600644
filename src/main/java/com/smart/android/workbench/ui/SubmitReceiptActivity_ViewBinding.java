/*
 * Binds SubmitReceiptActivity's text field, list and submit button from the inflated view and
 * routes submit clicks to onclick through a debouncing listener. unbind clears these references
 * and the click listener, and may run only once.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class SubmitReceiptActivity_ViewBinding implements Unbinder {
    private SubmitReceiptActivity target;

    private View submitView;

    public SubmitReceiptActivity_ViewBinding(SubmitReceiptActivity target, View source) {
        this.target = target;

        // Required lookups throw if the layout lacks the view or it has another type.
        target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.submit, "method 'onclick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitReceiptActivity target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtcontent = null;
        target.recyclerview = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
