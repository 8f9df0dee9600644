/*
 * Binds the two text fields of a record row's view holder to views in the inflated item layout,
 * and clears them again on unbind.
 */
package com.talverio.android.teachcenter.common.student;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentObserveOrInterviewRecordListFragment$OIRecordAdapter$OIViewHolder_ViewBinding implements Unbinder {
  private StudentObserveOrInterviewRecordListFragment.OIRecordAdapter.OIViewHolder target;

  public StudentObserveOrInterviewRecordListFragment$OIRecordAdapter$OIViewHolder_ViewBinding(StudentObserveOrInterviewRecordListFragment.OIRecordAdapter.OIViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
    // view is not a TextView, so a layout change fails at bind time.
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.X6, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.d7, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentObserveOrInterviewRecordListFragment.OIRecordAdapter.OIViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacher = null;
    target.tvTime = null;
  }
}
