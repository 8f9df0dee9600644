/*
 * A ButterKnife view binding that looks up the required empty-state view R.id.o5 in the fragment's
 * view and stores it in mEmpty, then clears that field again on unbind.
 */
package com.talverio.android.teachcenter.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SelectMengWorkFragment_ViewBinding implements Unbinder {
  private SelectMengWorkFragment target;

  public SelectMengWorkFragment_ViewBinding(SelectMengWorkFragment target, View source) {
    this.target = target;

    target.mEmpty = Utils.findRequiredView(source, R.id.o5, "field 'mEmpty'");
  }

  @Override
  public void unbind() {
    SelectMengWorkFragment target = this.target;
    // A second unbind throws, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
  }
}
