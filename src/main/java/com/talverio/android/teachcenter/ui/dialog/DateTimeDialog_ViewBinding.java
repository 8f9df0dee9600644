/*
 * Connects a DateTimeDialog to its views. The constructor looks up the wheel and the two buttons
 * in the given root view, stores the wheel in the dialog's field and routes debounced clicks to
 * close and next. unbind reverses this once, clearing the field and both click listeners so the
 * dialog and its views can be released; a second call throws.
 */
package com.talverio.android.teachcenter.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.WheelView;
import com.talverio.android.teachcenter.R;

public class DateTimeDialog_ViewBinding implements Unbinder {
  private DateTimeDialog target;

  private View closeView;

  private View nextView;

  public DateTimeDialog_ViewBinding(final DateTimeDialog target, View source) {
    this.target = target;

    View view;
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.Y1, "field 'wheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.k5, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.T5, "method 'next'");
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
    DateTimeDialog target = this.target;
    // The stored target doubles as the "still bound" flag, which is why a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
