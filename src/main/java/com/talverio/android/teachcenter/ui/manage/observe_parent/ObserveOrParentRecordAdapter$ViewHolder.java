/*
 * Holds the four views of one record list row: avatar, name, teacher and time. Its fields are
 * assigned and cleared by the matching bindings class.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talverio.android.teachcenter.R2;

public class ObserveOrParentRecordAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R2.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R2.id.tv_name)
  TextView tvName;
  @BindView(R2.id.tv_teacher)
  TextView tvTeacher;
  @BindView(R2.id.tv_time)
  TextView tvTime;

  protected ObserveOrParentRecordAdapter$ViewHolder() {
    super(null);
  }
}
