/*
 * Butter Knife binding that finds the rg_tabs RadioGroup and stores it in the activity's
 * radioGroup field. unbind clears that field, and because target is nulled first, a second unbind
 * throws IllegalStateException.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class OtherApprovalListActivity_ViewBinding implements Unbinder {
  private OtherApprovalListActivity target;

  public OtherApprovalListActivity_ViewBinding(OtherApprovalListActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    OtherApprovalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
