/*
 * Connects a StudentSignAdapter row holder to its check mark, avatar, sign-status icon and name
 * views. The constructor fills the holder's fields from the row, and unbind sets them back to
 * null.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentSignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentSignAdapter.ViewHolder target;

  @UiThread
  public StudentSignAdapter$ViewHolder_ViewBinding(StudentSignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has another view type, and it
    // names the field in that message.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivSignStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSignAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.ivAvatar = null;
    target.ivSignStatus = null;
    target.tvName = null;
  }
}
