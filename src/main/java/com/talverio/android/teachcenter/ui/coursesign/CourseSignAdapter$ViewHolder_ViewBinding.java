/*
 * Fills the course name and time views of a CourseSignAdapter row holder from its item view, and
 * clears them on unbind. The target reference is dropped on the first unbind, so calling unbind
 * twice throws IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class CourseSignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseSignAdapter.ViewHolder target;

  public CourseSignAdapter$ViewHolder_ViewBinding(CourseSignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the row layout lacks the id or the view is not a TextView.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseSignAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvTime = null;
  }
}
