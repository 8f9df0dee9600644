/*
 * Copies five views out of the inflated source view into the activity's fields, and later clears
 * them again. Each lookup goes through Utils.findRequiredViewAsType, which throws if an id is
 * missing or the view has the wrong type. After unbind has nulled the fields, a second unbind
 * throws.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class ProjectChooseActivity_ViewBinding implements Unbinder {
  private ProjectChooseActivity target;

  public ProjectChooseActivity_ViewBinding(ProjectChooseActivity target, View source) {
    this.target = target;

    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.llnodata, "field 'llnodata'", LinearLayout.class);
    target.tvback = Utils.findRequiredViewAsType(source, R.id.tvback, "field 'tvback'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.rvlistview, "field 'rvlistview'", LQRRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectChooseActivity target = this.target;
    // The target is cleared before the fields are nulled, so only the first unbind gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_data = null;
    target.llnodata = null;
    target.tvback = null;
    target.recyclerview = null;
    target.rvlistview = null;
  }
}
