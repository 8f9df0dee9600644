/*
 * Connects AccountSafeActivity's two menu rows to its click methods. The constructor looks up each
 * row in source, keeps it in a field and sets a debouncing listener that forwards clicks to the
 * target. unbind removes both listeners and drops the references, and it may run only once.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View viewChangeMobile;

  private View viewChangePwd;

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_change_mobile, and the description string
    // names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_change_mobile, "method 'changeMobile'");
    viewChangeMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMobile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'changePwd'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePwd(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewChangeMobile.setOnClickListener(null);
    viewChangeMobile = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
  }
}
