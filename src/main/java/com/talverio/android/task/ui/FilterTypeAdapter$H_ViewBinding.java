/*
 * Assigns the holder's text view by id on construction and clears it on unbind, which may run only
 * once.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class FilterTypeAdapter$H_ViewBinding implements Unbinder {
  private FilterTypeAdapter$H target;

  public FilterTypeAdapter$H_ViewBinding(FilterTypeAdapter$H target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.t0, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterTypeAdapter$H target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
