/*
 * ButterKnife view binding for the student chip row holder. It finds the avatar, name, chip text
 * and divider views by id and assigns them to the holder, and unbind clears them once.
 */
package com.talverio.android.chip.ui.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class StudentChipAdapter2$SCHolder_ViewBinding implements Unbinder {
  private StudentChipAdapter2.SCHolder target;

  public StudentChipAdapter2$SCHolder_ViewBinding(StudentChipAdapter2.SCHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mChips = Utils.findRequiredViewAsType(source, R.id.tv_chips, "field 'mChips'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    StudentChipAdapter2.SCHolder target = this.target;
    // Calling unbind a second time throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mName = null;
    target.mChips = null;
    target.line = null;
  }
}
