/*
 * Binds the student-name TextView inside one row of the all-students grid to its holder field,
 * looking it up by id in the row view, and clears that field again when unbind is called.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class AllStudentActivity$StudentHolder_ViewBinding implements Unbinder {
  private AllStudentActivity.StudentHolder holder;

  public AllStudentActivity$StudentHolder_ViewBinding(AllStudentActivity.StudentHolder target,
      View source) {
    this.holder = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    AllStudentActivity.StudentHolder target = this.holder;
    // The holder reference is nulled on the first unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mName = null;
  }
}
