/*
 * Binds ChangeMobileVcodeActivity's explanatory text view and next button. The constructor fills
 * content and forwards debounced clicks on btn_next to next. unbind nulls content, removes the
 * listener, and throws on a second call.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class ChangeMobileVcodeActivity_ViewBinding implements Unbinder {
  private ChangeMobileVcodeActivity target;

  /**
   * Kept only so unbind can remove the listener set on btn_next.
   */
  private View viewNext;

  public ChangeMobileVcodeActivity_ViewBinding(final ChangeMobileVcodeActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileVcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
