/*
 * Connects CourseSignDetailActivity to its layout. Six display views are looked up and stored in
 * its fields. The two sign buttons are stored as well and given click listeners that forward to
 * onViewClicked. The button views are also kept in this object, so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class CourseSignDetailActivity_ViewBinding implements Unbinder {
  private CourseSignDetailActivity target;

  private View viewTeacherSign;

  private View viewStudentSign;

  public CourseSignDetailActivity_ViewBinding(final CourseSignDetailActivity target,
      View source) {
    this.target = target;

    // view is reused for both buttons: each button is found once, cast into its field, remembered
    // here, and then given a listener.
    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tvMain, "field 'tvMain'", TextView.class);
    target.tvAssistant = Utils.findRequiredViewAsType(source, R.id.tvAssistant, "field 'tvAssistant'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rvStudent, "field 'rvStudent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvTeacherSign, "field 'tvTeacherSign' and method 'onViewClicked'");
    target.tvTeacherSign = Utils.castView(view, R.id.tvTeacherSign, "field 'tvTeacherSign'", TextView.class);
    viewTeacherSign = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a handled one, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStudentSign, "field 'tvStudentSign' and method 'onViewClicked'");
    target.tvStudentSign = Utils.castView(view, R.id.tvStudentSign, "field 'tvStudentSign'", TextView.class);
    viewStudentSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSignDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvLocation = null;
    target.tvTime = null;
    target.tvMain = null;
    target.tvAssistant = null;
    target.tvNum = null;
    target.rvStudent = null;
    target.tvTeacherSign = null;
    target.tvStudentSign = null;

    // The listeners are removed so the button views no longer reference the activity through them.
    viewTeacherSign.setOnClickListener(null);
    viewTeacherSign = null;
    viewStudentSign.setOnClickListener(null);
    viewStudentSign = null;
  }
}
