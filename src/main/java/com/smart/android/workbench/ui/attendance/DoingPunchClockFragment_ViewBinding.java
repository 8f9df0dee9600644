/*
 * Binds the refresh layout, address list container, address list and clock container from the
 * inflated layout into DoingPunchClockFragment's fields, and nulls them on unbind.
 */
package com.smart.android.workbench.ui.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;

public class DoingPunchClockFragment_ViewBinding implements Unbinder {
  private DoingPunchClockFragment target;

  public DoingPunchClockFragment_ViewBinding(DoingPunchClockFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws with the quoted field name, so the fragment
    // never receives a null view here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshView.class);
    target.lladdrlist = Utils.findRequiredViewAsType(source, R.id.lladdrlist, "field 'lladdrlist'", LinearLayout.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.rvlistview, "field 'rvlistview'", LQRRecyclerView.class);
    target.llclock = Utils.findRequiredViewAsType(source, R.id.llclock, "field 'llclock'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoingPunchClockFragment target = this.target;
    // The target is cleared before the fields, so any later unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lladdrlist = null;
    target.rvlistview = null;
    target.llclock = null;
  }
}
