/*
 * Binds ChangePasswordFirstActivity to its layout. The password field is looked up and stored on
 * the activity, and the next button is wired through a debouncing listener to the activity's next
 * method. unbind clears the field and detaches the listener, and it throws if called a second
 * time.
 */
package com.cybelio.android.ui.me.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangePasswordFirstActivity_ViewBinding implements Unbinder {
  private ChangePasswordFirstActivity target;

  private View btnNextView;

  public ChangePasswordFirstActivity_ViewBinding(final ChangePasswordFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    // The button has no field on the activity, so this reference is the only handle unbind has for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
