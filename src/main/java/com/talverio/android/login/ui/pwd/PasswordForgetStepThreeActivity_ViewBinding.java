/*
 * Connects PasswordForgetStepThreeActivity to its views in ButterKnife's pattern. The constructor
 * fills mPassword and wires two debounced click targets: the next button calls next, and the
 * toggle icon calls show. unbind clears the field and both listeners. A second unbind throws
 * because target is already null.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;

public class PasswordForgetStepThreeActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepThreeActivity target;

  private View nextView;

  private View toggleView;

  public PasswordForgetStepThreeActivity_ViewBinding(final PasswordForgetStepThreeActivity target,
      View source) {
    this.target = target;

    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_toggle, "method 'show'");
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The cast throws an exception naming show if the clicked view is not an ImageView.
        target.show(Utils.castParam(v, "doClick", 0, "show", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetStepThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    // Both listeners are removed so neither view keeps a reference to the activity after
    // unbinding.
    nextView.setOnClickListener(null);
    nextView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
  }
}
