/*
 * Connects PasswordForgetStepOneActivity to its views in ButterKnife's pattern. The constructor
 * fills mMobile and routes next-button clicks to next. unbind clears the field and listener, and a
 * second call throws.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;

public class PasswordForgetStepOneActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepOneActivity target;

  private View nextView;

  public PasswordForgetStepOneActivity_ViewBinding(final PasswordForgetStepOneActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mMobile'", EditTextWithClear.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetStepOneActivity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
