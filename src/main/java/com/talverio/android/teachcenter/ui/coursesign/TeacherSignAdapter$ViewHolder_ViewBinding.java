/*
 * Fills the seven view fields of a TeacherSignAdapter.ViewHolder from the row view by id, and
 * nulls them on unbind. Each lookup is required and typed, so the item layout must contain every
 * id with a matching view class. The holder reference is dropped first, which makes a second
 * unbind fail.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeacherSignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherSignAdapter.ViewHolder holder;

  public TeacherSignAdapter$ViewHolder_ViewBinding(TeacherSignAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    holder.ivSignStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvTeacherPosition = Utils.findRequiredViewAsType(source, R.id.tv_teacher_position, "field 'tvTeacherPosition'", TextView.class);
    holder.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    holder.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherSignAdapter.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivCheck = null;
    holder.ivAvatar = null;
    holder.ivSignStatus = null;
    holder.tvName = null;
    holder.tvTeacherPosition = null;
    holder.tvPosition = null;
    holder.tvSignTime = null;
  }
}
