/*
 * Connects ParentContentFragment's six TextView fields to views in a layout by id, and clears them
 * again on unbind.
 */
package com.talverio.android.teachcenter.ui.manage.parent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ParentContentFragment_ViewBinding implements Unbinder {
    private ParentContentFragment target;

    public ParentContentFragment_ViewBinding(ParentContentFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from source or
        // the view is of another type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.a5, "field 'tvContent'", TextView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.p5, "field 'tvFeedback'", TextView.class);
        target.tvAnalyze = Utils.findRequiredViewAsType(source, R.id.K4, "field 'tvAnalyze'", TextView.class);
        target.tvObject = Utils.findRequiredViewAsType(source, R.id.X5, "field 'tvObject'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.j6, "field 'tvPerson'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.q6, "field 'tvRecordTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ParentContentFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvFeedback = null;
        target.tvAnalyze = null;
        target.tvObject = null;
        target.tvPerson = null;
        target.tvRecordTime = null;
    }
}
