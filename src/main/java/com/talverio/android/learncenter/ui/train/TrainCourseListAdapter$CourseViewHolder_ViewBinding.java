/*
 * Fills a course row holder's four view fields from a source view and later clears them. The
 * constructor looks each view up by id and type, and each lookup fails with an exception when the
 * id is absent or has another type. unbind drops the holder reference before nulling the fields,
 * so it can succeed only once per binding.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TrainCourseListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private TrainCourseListAdapter$CourseViewHolder holder;

  public TrainCourseListAdapter$CourseViewHolder_ViewBinding(TrainCourseListAdapter$CourseViewHolder holder,
      View source) {
    this.holder = holder;

    holder.courseImage = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'courseImage'", ImageView.class);
    holder.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    holder.courseInfo = Utils.findRequiredViewAsType(source, R.id.course_info, "field 'courseInfo'", TextView.class);
    holder.banseekbar = Utils.findRequiredViewAsType(source, R.id.ban_seekbar, "field 'banseekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    TrainCourseListAdapter$CourseViewHolder holder = this.holder;
    // A second unbind finds the holder reference already null and throws instead of doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.courseImage = null;
    holder.courseName = null;
    holder.courseInfo = null;
    holder.banseekbar = null;
  }
}
