/*
 * Connects a CourseStudentAdapter row holder to its views: the constructor finds the avatar,
 * status icon and name views in the row and stores them in the holder's fields, and unbind clears
 * them again.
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

public class CourseStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseStudentAdapter.ViewHolder target;

  @UiThread
  public CourseStudentAdapter$ViewHolder_ViewBinding(CourseStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivStatus = null;
    target.tvName = null;
  }
}
