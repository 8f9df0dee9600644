/*
 * Binds the activity's empty-state view by id into mEmpty, with ButterKnife's helper throwing if
 * the id is absent. The field is cleared on the single allowed unbind.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ToolActivity_ViewBinding implements Unbinder {
  private ToolActivity target;

  public ToolActivity_ViewBinding(ToolActivity target, View source) {
    this.target = target;

    target.mEmpty = Utils.findRequiredView(source, R.id.nodata, "field 'mEmpty'");
  }

  @Override
  public void unbind() {
    ToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
  }
}
