/*
 * Binds the five views of a course row into a ManageCourseAdapter.ViewHolder from the row's root
 * view. Each lookup is required and cast to its type, so a missing id fails when the holder is
 * created. unbind clears those fields once and throws on a second call.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ManageCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageCourseAdapter.ViewHolder target;

  public ManageCourseAdapter$ViewHolder_ViewBinding(ManageCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.m1, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'tvName'", TextView.class);
    target.tglType = Utils.findRequiredViewAsType(source, R.id.A4, "field 'tglType'", TagFlowLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.C1, "field 'ivNext'", ImageView.class);
    target.tvSpecialName = Utils.findRequiredViewAsType(source, R.id.I6, "field 'tvSpecialName'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tglType = null;
    target.ivNext = null;
    target.tvSpecialName = null;
  }
}
