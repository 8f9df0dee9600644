/*
 * ButterKnife binding for FinanceChooseActivity: the constructor finds the empty-state text, the
 * empty-state container and the recycler view in the source view and assigns them to the
 * activity's fields, and unbind nulls them again. findRequiredViewAsType throws when a view is
 * absent or of another type, so the layout must contain all three.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class FinanceChooseActivity_ViewBinding implements Unbinder {
  private FinanceChooseActivity target;

  public FinanceChooseActivity_ViewBinding(FinanceChooseActivity target, View source) {
    this.target = target;

    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.o1, "field 'tv_empty_data'", TextView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.r0, "field 'llnodata'", LinearLayout.class);
    target.rvview = Utils.findRequiredViewAsType(source, R.id.b1, "field 'rvview'", LQRRecyclerView.class);
  }

  @Override
  public void unbind() {
    FinanceChooseActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_data = null;
    target.llnodata = null;
    target.rvview = null;
  }
}
