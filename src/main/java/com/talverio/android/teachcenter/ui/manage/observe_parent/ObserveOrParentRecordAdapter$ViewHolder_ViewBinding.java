/*
 * Looks up the row's four views by id in the source view and assigns them to the holder's fields.
 * A missing id or a view of the wrong type makes findRequiredViewAsType fail with an error naming
 * the field. The holder is kept so that unbind can clear those fields later.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ObserveOrParentRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ObserveOrParentRecordAdapter$ViewHolder viewHolder;

  public ObserveOrParentRecordAdapter$ViewHolder_ViewBinding(
      ObserveOrParentRecordAdapter$ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;

    viewHolder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    viewHolder.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    viewHolder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  /**
   * Throws IllegalStateException when the bindings were already cleared. Otherwise it drops the
   * holder reference and nulls each view field.
   */
  @Override
  public void unbind() {
    ObserveOrParentRecordAdapter$ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    viewHolder.ivAvatar = null;
    viewHolder.tvName = null;
    viewHolder.tvTeacher = null;
    viewHolder.tvTime = null;
  }
}
