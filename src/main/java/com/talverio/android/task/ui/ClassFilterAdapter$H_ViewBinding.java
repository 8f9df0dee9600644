/*
 * Connects a ClassFilterAdapter$H to its item view. The constructor looks up the label and
 * checkbox by id and installs a debounced click listener that calls check. unbind reverses all of
 * this and may run only once per binding.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class ClassFilterAdapter$H_ViewBinding implements Unbinder {
  private ClassFilterAdapter$H target;

  private View checkView;

  public ClassFilterAdapter$H_ViewBinding(final ClassFilterAdapter$H target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.t0, "field 'name'", TextView.class);
    // One lookup serves both the checkbox field and the click target, and it throws if the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.m, "field 'mCheckBox' and method 'check'");
    target.mCheckBox = Utils.castView(view, R.id.m, "field 'mCheckBox'", CheckBox.class);
    // Kept so unbind can detach the listener from the same view.
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.check(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClassFilterAdapter$H target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mCheckBox = null;

    checkView.setOnClickListener(null);
    checkView = null;
  }
}
