/*
 * Wires FormApprovalActivity's fields to views in an inflated layout and sends clicks on the share
 * button to its onmclick handler. The constructor fills every bound field from the source view.
 * unbind reverses that by nulling the fields and detaching the click listener, so it may run at
 * most once per binding.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;

public class FormApprovalActivity_ViewBinding implements Unbinder {
  private FormApprovalActivity target;
  /**
   * Holds the share button apart from target so unbind can still remove its listener after the
   * target reference has been cleared.
   */
  private View view2;

  public FormApprovalActivity_ViewBinding(FormApprovalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout or the view has another type, so layout and field types must agree.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.E, "field 'refreshLayout'", PullRefreshView.class);
    target.rvcyclerview = Utils.findRequiredViewAsType(source, R.id.N, "field 'rvcyclerview'", LQRRecyclerView.class);
    target.orgListview = Utils.findRequiredViewAsType(source, R.id.C, "field 'orgListview'", NoScrollListView.class);
    target.rvchain = Utils.findRequiredViewAsType(source, R.id.L, "field 'rvchain'", LQRRecyclerView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.D, "field 'recyclerview'", RecyclerView.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.s, "field 'llbottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.g, "field 'btnshare' and method 'onmclick'");
    target.btnshare = Utils.castView(view, R.id.g, "field 'btnshare'", Button.class);
    view2 = view;
    // Debounced, so a rapid double tap reaches onmclick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    target.rvchoose = Utils.findRequiredViewAsType(source, R.id.M, "field 'rvchoose'", LQRRecyclerView.class);
    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.S, "field 'tv_empty_data'", TextView.class);
  }

  @Override
  public void unbind() {
    FormApprovalActivity target = this.target;
    // A second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvcyclerview = null;
    target.orgListview = null;
    target.rvchain = null;
    target.recyclerview = null;
    target.llbottom = null;
    target.btnshare = null;
    target.rvchoose = null;
    target.tv_empty_data = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
