/*
 * Binds DataChartFilterActivity's annotated fields to views from the given root and sends clicks
 * on the dimension, department and select views to onViewClicked. The constructor does all lookups
 * and listener wiring. unbind reverses it and may be called only once.
 */
package com.talverio.android.datacenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.datacenter.R;

public class DataChartFilterActivity_ViewBinding implements Unbinder {
    private DataChartFilterActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View tvDimensionView;
    private View tvDepartmentView;
    private View ivSelectView;

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if the id is absent or the view
     * has the wrong type, naming the field in the message.
     */
    public DataChartFilterActivity_ViewBinding(final DataChartFilterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_dimension, "field 'tvDimension' and method 'onViewClicked'");
        target.tvDimension = Utils.castView(view, R.id.tv_dimension, "field 'tvDimension'", TextView.class);
        tvDimensionView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, so
        // a double tap opens a popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        tvDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        ivSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.clMonth = Utils.findRequiredViewAsType(source, R.id.cl_month, "field 'clMonth'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DataChartFilterActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDimension = null;
        target.tvDepartment = null;
        target.tvMonth = null;
        target.ivSelect = null;
        target.llContainer = null;
        target.line = null;
        target.clMonth = null;

        // Removes the listeners so the views no longer hold the anonymous classes, which reference
        // the activity.
        this.tvDimensionView.setOnClickListener(null);
        this.tvDimensionView = null;
        this.tvDepartmentView.setOnClickListener(null);
        this.tvDepartmentView = null;
        this.ivSelectView.setOnClickListener(null);
        this.ivSelectView = null;
    }
}
