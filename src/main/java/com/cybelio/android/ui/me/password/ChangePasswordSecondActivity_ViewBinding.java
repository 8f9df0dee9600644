/*
 * Binds ChangePasswordSecondActivity to its layout. Both new-password fields are looked up and
 * stored on the activity, and the next button sends debounced clicks to the activity's next
 * method. Each lookup throws with its description if the view is absent or of another type. unbind
 * clears both fields and the listener, and a repeat call throws because the target is cleared
 * first.
 */
package com.cybelio.android.ui.me.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangePasswordSecondActivity_ViewBinding implements Unbinder {
  private ChangePasswordSecondActivity target;

  private View btnNextView;

  public ChangePasswordSecondActivity_ViewBinding(final ChangePasswordSecondActivity target,
      View source) {
    this.target = target;

    View view;
    target.passswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'passswordNew'", EditTextWithClear.class);
    target.passswordNewAgain = Utils.findRequiredViewAsType(source, R.id.et_password_new_again, "field 'passswordNewAgain'", EditTextWithClear.class);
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
    ChangePasswordSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passswordNew = null;
    target.passswordNewAgain = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
