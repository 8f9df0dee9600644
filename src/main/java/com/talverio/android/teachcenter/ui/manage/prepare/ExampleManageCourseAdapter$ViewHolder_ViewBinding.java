/*
 * Fills the four view fields of a course row holder from the row view and empties them again on
 * unbind. Butter Knife's bind call in the holder's constructor leads here. Each lookup throws,
 * naming the field, when its id is absent from the row or names a view of another type.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ExampleManageCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExampleManageCourseAdapter.ViewHolder target;

  public ExampleManageCourseAdapter$ViewHolder_ViewBinding(ExampleManageCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tglType = Utils.findRequiredViewAsType(source, R.id.tgl_type, "field 'tglType'", TagFlowLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExampleManageCourseAdapter.ViewHolder target = this.target;
    // unbind may run only once: target is nulled just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tglType = null;
    target.ivNext = null;
  }
}
