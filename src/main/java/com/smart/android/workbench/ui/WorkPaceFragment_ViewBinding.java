/*
 * Connects WorkPaceFragment's four TextView fields to their views in source. Taps on m2, p0 and q0
 * go to the fragment's onclick through DebouncingOnClickListener, which drops rapid repeat taps.
 * The three clickable views are kept so unbind can detach their listeners; unbind also nulls the
 * fragment's fields and may run only once.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class WorkPaceFragment_ViewBinding implements Unbinder {
    private WorkPaceFragment target;

    private View launchView;
    private View myApprovalView;
    private View copyToMineView;

    /**
     * Every lookup is required, so a missing id throws during binding instead of leaving a null
     * field.
     */
    public WorkPaceFragment_ViewBinding(final WorkPaceFragment target, View source) {
        this.target = target;

        View view;
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.w2, "field 'tvtitle'", TextView.class);
        target.tvmyapproval = Utils.findRequiredViewAsType(source, R.id.k2, "field 'tvmyapproval'", TextView.class);
        // m2 is both the tvmylaunch field and a click target, so it is found once, cast, and then
        // given the listener.
        view = Utils.findRequiredView(source, R.id.m2, "field 'tvmylaunch' and method 'onclick'");
        target.tvmylaunch = Utils.castView(view, R.id.m2, "field 'tvmylaunch'", TextView.class);
        launchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvmycopy = Utils.findRequiredViewAsType(source, R.id.l2, "field 'tvmycopy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.p0, "method 'onclick'");
        myApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.q0, "method 'onclick'");
        copyToMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkPaceFragment target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvtitle = null;
        target.tvmyapproval = null;
        target.tvmylaunch = null;
        target.tvmycopy = null;
        // Listeners are removed before the references are dropped, so the views no longer hold the
        // fragment through their click callbacks.
        launchView.setOnClickListener(null);
        launchView = null;
        myApprovalView.setOnClickListener(null);
        myApprovalView = null;
        copyToMineView.setOnClickListener(null);
        copyToMineView = null;
    }
}
