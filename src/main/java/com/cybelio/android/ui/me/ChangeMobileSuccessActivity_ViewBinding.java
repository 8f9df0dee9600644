/*
 * Binds ChangeMobileSuccessActivity's masked-number text and login button from source. The text
 * view goes into the mobile field, and the button gets a debouncing listener that calls login.
 * unbind clears the field, detaches the listener, and throws if called twice.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class ChangeMobileSuccessActivity_ViewBinding implements Unbinder {
  private ChangeMobileSuccessActivity target;

  private View viewLogin;

  public ChangeMobileSuccessActivity_ViewBinding(final ChangeMobileSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception if tv_new_mobile is missing or is not a TextView.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_new_mobile, "field 'mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
