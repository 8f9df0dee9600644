/*
 * Declares the row holder for a course list: an image, two text views and a seek bar, each tagged
 * with a resource id so a binding class can fill it from the row view.
 */
package com.talverio.android.learncenter.ui.train;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.bean.CourseVo;

abstract class TrainCourseListAdapter$CourseViewHolder extends MyNiuBAdapter.MyViewHolder<CourseVo> {
  @BindView(2131427519)ImageView courseImage;
  @BindView(2131427804)TextView courseName;
  @BindView(2131427803)TextView courseInfo;
  @BindView(2131427410)SeekBar banseekbar;

  protected TrainCourseListAdapter$CourseViewHolder() {
    super(null);
  }
}
