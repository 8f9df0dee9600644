/*
 * Assigns the activity's two list views by id from the root view, throwing if either is missing.
 * unbind clears them again.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

public class DeptListActivity_ViewBinding implements Unbinder {
  private DeptListActivity target;

  public DeptListActivity_ViewBinding(DeptListActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.D, "field 'recyclerview'", RecyclerView.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.O, "field 'rvlistview'", LQRRecyclerView.class);
  }

  @Override
  public void unbind() {
    DeptListActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rvlistview = null;
  }
}
