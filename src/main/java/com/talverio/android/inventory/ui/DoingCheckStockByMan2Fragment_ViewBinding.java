/*
 * Butter Knife binding for DoingCheckStockByMan2Fragment. The constructor finds the two required
 * views, stores them in the fragment's fields, and wires a debounced click listener on one view to
 * onmclick. unbind clears those fields and the listener, and may run only once.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.LinkListview;

public class DoingCheckStockByMan2Fragment_ViewBinding implements Unbinder {
  private DoingCheckStockByMan2Fragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View onmclickView;

  public DoingCheckStockByMan2Fragment_ViewBinding(final DoingCheckStockByMan2Fragment target,
      View source) {
    this.target = target;

    View view;
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tvempty'", TextView.class);
    target.linklistview = Utils.findRequiredViewAsType(source, R.id.B, "field 'linklistview'", LinkListview.class);
    view = Utils.findRequiredView(source, R.id.j, "method 'onmclick'");
    onmclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DoingCheckStockByMan2Fragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvempty = null;
    target.linklistview = null;

    onmclickView.setOnClickListener(null);
    onmclickView = null;
  }
}
