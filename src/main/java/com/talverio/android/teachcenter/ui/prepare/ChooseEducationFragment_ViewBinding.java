/*
 * Attaches the empty-state view of the choose-education tab to the fragment's mEmpty field by
 * looking it up by id in the root view, and clears that field on unbind.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseEducationFragment_ViewBinding implements Unbinder {
  private ChooseEducationFragment fragment;

  public ChooseEducationFragment_ViewBinding(ChooseEducationFragment target, View source) {
    this.fragment = target;

    target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
  }

  @Override
  public void unbind() {
    ChooseEducationFragment target = this.fragment;
    // After the first unbind the fragment reference is null, so a repeated call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mEmpty = null;
  }
}
