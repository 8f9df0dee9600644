/*
 * Binds the five views of one month comment row into the fields of MonthCommentAdapter.ViewHolder,
 * and clears them again on unbind.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class MonthCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthCommentAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from the row view or the view has a different type, so
   * a layout mismatch fails at bind time.
   */
  @UiThread
  public MonthCommentAdapter$ViewHolder_ViewBinding(MonthCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.m1, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'tvName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.X6, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.d7, "field 'tvTime'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.C1, "field 'ivNext'", ImageView.class);
  }

  /**
   * Clearing target first makes a second call throw instead of silently succeeding; the holder's
   * view references are then dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonthCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.ivNext = null;
  }
}
