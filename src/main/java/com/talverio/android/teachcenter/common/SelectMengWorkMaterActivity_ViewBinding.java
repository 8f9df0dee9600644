/*
 * A ButterKnife view binding that finds the required empty-state view R.id.o5 in the activity's
 * layout, assigns it to mEmpty, and nulls that field on unbind.
 */
package com.talverio.android.teachcenter.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SelectMengWorkMaterActivity_ViewBinding implements Unbinder {
  private SelectMengWorkMaterActivity target;

  public SelectMengWorkMaterActivity_ViewBinding(SelectMengWorkMaterActivity target,
      View source) {
    this.target = target;

    target.mEmpty = Utils.findRequiredView(source, R.id.o5, "field 'mEmpty'");
  }

  @Override
  public void unbind() {
    SelectMengWorkMaterActivity target = this.target;
    // The target is nulled on the first unbind, so any later call fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
  }
}
