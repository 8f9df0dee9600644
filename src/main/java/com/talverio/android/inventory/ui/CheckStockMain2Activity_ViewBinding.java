/*
 * Binds the recycler view field of CheckStockMain2Activity from a root view and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.talverio.android.inventory.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class CheckStockMain2Activity_ViewBinding implements Unbinder {
  private CheckStockMain2Activity target;

  public CheckStockMain2Activity_ViewBinding(CheckStockMain2Activity target, View source) {
    this.target = target;

    // Fails with an error naming this field if the layout has no view with that id or the view is
    // of another type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckStockMain2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call fails the null check above.
    this.target = null;

    target.mRecyclerview = null;
  }
}
