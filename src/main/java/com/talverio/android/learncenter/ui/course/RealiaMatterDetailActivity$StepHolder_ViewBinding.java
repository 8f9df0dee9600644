/*
 * Looks up a StepHolder's number, content and wrong TextViews in its item view by id, and nulls
 * those same three fields on unbind. Each lookup throws, naming the field, when the id is absent
 * or the view has another type.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$StepHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.StepHolder target;

  public RealiaMatterDetailActivity$StepHolder_ViewBinding(RealiaMatterDetailActivity.StepHolder target,
      View source) {
    this.target = target;

    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.wrong = Utils.findRequiredViewAsType(source, R.id.wrong, "field 'wrong'", TextView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity.StepHolder target = this.target;
    // Clearing target first means any later call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no = null;
    target.content = null;
    target.wrong = null;
  }
}
