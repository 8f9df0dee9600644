/*
 * Wires the three date TextViews of PrepareRecordFragment to its fields and sends their clicks to
 * select, previous and next through debouncing listeners. The constructor looks up each view by id
 * and fails if one is missing. It keeps the views so that unbind can detach the listeners and
 * clear the fragment's fields, and unbind may run only once.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class PrepareRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private PrepareRecordFragment target;

    private View selectDateView;
    private View previousDateView;
    private View nextDateView;

    public PrepareRecordFragment_ViewBinding(final PrepareRecordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is not in source, so a
        // layout without these views fails at bind time.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.d5, "field 'mCurrentDate' and method 'select'");
        target.mCurrentDate = Utils.castView(view, R.id.d5, "field 'mCurrentDate'", TextView.class);
        selectDateView = view;
        // DebouncingOnClickListener drops a second click delivered before the main thread
        // re-enables clicking, so a double tap does not move the date twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.m6, "field 'mPreviousDate' and method 'previous'");
        target.mPreviousDate = Utils.castView(view, R.id.m6, "field 'mPreviousDate'", TextView.class);
        previousDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previous(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.U5, "field 'mNextDate' and method 'next'");
        target.mNextDate = Utils.castView(view, R.id.U5, "field 'mNextDate'", TextView.class);
        nextDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrepareRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentDate = null;
        target.mPreviousDate = null;
        target.mNextDate = null;

        // Detaching the listeners keeps these views from holding the fragment after unbinding.
        selectDateView.setOnClickListener(null);
        selectDateView = null;
        previousDateView.setOnClickListener(null);
        previousDateView = null;
        nextDateView.setOnClickListener(null);
        nextDateView = null;
    }
}
