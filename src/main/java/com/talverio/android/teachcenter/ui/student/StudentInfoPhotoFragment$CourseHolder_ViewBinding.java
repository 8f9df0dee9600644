/*
 * ButterKnife binding for the course row holder in the student photo list. The constructor looks
 * up five views in the inflated row and stores them in the holder's fields. unbind() then clears
 * those fields again.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoPhotoFragment$CourseHolder_ViewBinding implements Unbinder {
  private StudentInfoPhotoFragment.CourseHolder target;

  public StudentInfoPhotoFragment$CourseHolder_ViewBinding(StudentInfoPhotoFragment.CourseHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so the row layout must contain every one of these IDs with
    // the matching view type. The description string only names the field in the error that is
    // raised when a view is missing.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.Q2, "field 'llTime'", LinearLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.d5, "field 'mDate'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.p1, "field 'ivCheck'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'mName'", TextView.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.s3, "field 'mPhotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentInfoPhotoFragment.CourseHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTime = null;
    target.mDate = null;
    target.ivCheck = null;
    target.mName = null;
    target.mPhotos = null;
  }
}
