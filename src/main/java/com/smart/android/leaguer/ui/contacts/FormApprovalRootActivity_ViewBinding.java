/*
 * Binds FormApprovalRootActivity's root row, logo, name and header list to views in its layout,
 * with the root row also serving as the click target for onmclick. unbind clears those fields and
 * the listener, and throws if called twice.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.leaguer.R;
import com.smart.android.widget.NoScrollListView;

public class FormApprovalRootActivity_ViewBinding implements Unbinder {
  private FormApprovalRootActivity target;
  /**
   * Keeps the root row so unbind can remove its click listener after target is cleared.
   */
  private View view2;

  public FormApprovalRootActivity_ViewBinding(FormApprovalRootActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both as the llroot field and as the click source.
    view = Utils.findRequiredView(source, R.id.v, "field 'llroot' and method 'onmclick'");
    target.llroot = Utils.castView(view, R.id.v, "field 'llroot'", LinearLayout.class);
    view2 = view;
    // Debounced, so a rapid double tap on the root row opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.p, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.f0, "field 'tvname'", TextView.class);
    target.mainHeaderListview = Utils.findRequiredViewAsType(source, R.id.B, "field 'mainHeaderListview'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    FormApprovalRootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llroot = null;
    target.ivlogo = null;
    target.tvname = null;
    target.mainHeaderListview = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
