/*
 * Looks up the activity's tab layout and view pager in the source view and stores them in its
 * fields; unbind sets them back to null.
 */
package com.talverio.android.inventory.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talverio.android.inventory.R;

public class CheckStockHistoryDetailsActivity_ViewBinding implements Unbinder {
    private CheckStockHistoryDetailsActivity target;

    public CheckStockHistoryDetailsActivity_ViewBinding(CheckStockHistoryDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the view tree or the view has
        // another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.e0, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.V0, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CheckStockHistoryDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws instead of running again.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
