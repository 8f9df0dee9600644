/*
 * Looks up the cover image, name and center-type views of a tool row by id and stores them in the
 * row holder's fields, with ButterKnife's helper throwing on a missing id or wrong type. unbind
 * nulls them again.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ToolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToolAdapter.ViewHolder target;

  public ToolAdapter$ViewHolder_ViewBinding(ToolAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.tv_center_type, "field 'tvCenterType'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvCenterType = null;
  }
}
