/*
 * Connects PerformanceViewHolder's studentP field to the TextView with id P6 inside a row view,
 * and fails at construction if that view is missing or is not a TextView. Unbind clears the field.
 * It may run only once, because a second call finds the stored target already null and throws.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class PerformanceAdapter$PerformanceViewHolder_ViewBinding implements Unbinder {
  private PerformanceAdapter.PerformanceViewHolder target;

  @UiThread
  public PerformanceAdapter$PerformanceViewHolder_ViewBinding(
      PerformanceAdapter.PerformanceViewHolder target, View source) {
    this.target = target;

    target.studentP = Utils.findRequiredViewAsType(source, R.id.P6, "field 'studentP'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceAdapter.PerformanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentP = null;
  }
}
