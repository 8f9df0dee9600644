/*
 * Connects PasswordForgetStepTwoActivity's next button to next through a debounced click listener.
 * No field is bound, because the captcha field is found in initViewsAndBind. unbind removes the
 * listener, and a second unbind throws.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.login.R;

public class PasswordForgetStepTwoActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepTwoActivity target;

  private View nextView;

  public PasswordForgetStepTwoActivity_ViewBinding(final PasswordForgetStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only the listener needs clearing, since this binding assigned no fields.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
