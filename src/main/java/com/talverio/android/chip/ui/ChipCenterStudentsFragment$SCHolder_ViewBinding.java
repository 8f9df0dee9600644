/*
 * Butter Knife binder for the student row holder: the constructor looks up each view in the row
 * and assigns it to the holder, and unbind clears them again.
 */
package com.talverio.android.chip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class ChipCenterStudentsFragment$SCHolder_ViewBinding implements Unbinder {
  private ChipCenterStudentsFragment$SCHolder target;

  public ChipCenterStudentsFragment$SCHolder_ViewBinding(ChipCenterStudentsFragment$SCHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of the wrong type and names the field
    // in the message, so a layout change fails at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.a, "field 'avatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.o, "field 'mName'", TextView.class);
    target.mChips = Utils.findRequiredViewAsType(source, R.id.l, "field 'mChips'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.g, "field 'line'");
  }

  @Override
  public void unbind() {
    ChipCenterStudentsFragment$SCHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mName = null;
    target.mChips = null;
    target.line = null;
  }
}
