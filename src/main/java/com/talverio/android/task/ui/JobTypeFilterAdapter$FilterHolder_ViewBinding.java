/*
 * Finds the item's tv_name view and stores it as the holder's mTextView. unbind clears that field
 * and throws IllegalStateException if the binding was already cleared.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobTypeFilterAdapter$FilterHolder_ViewBinding implements Unbinder {
  private JobTypeFilterAdapter.FilterHolder target;

  public JobTypeFilterAdapter$FilterHolder_ViewBinding(JobTypeFilterAdapter.FilterHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    JobTypeFilterAdapter.FilterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
