/*
 * Fills the holder's TextView from the view found by id. unbind clears that reference, and the
 * second call throws because the target is already null.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class StatusFilterAdapter$H_ViewBinding implements Unbinder {
  private StatusFilterAdapter$H target;

  public StatusFilterAdapter$H_ViewBinding(StatusFilterAdapter$H target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.t0, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusFilterAdapter$H target = this.target;
    // Guards against unbinding twice; the target is nulled first so that any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
