/*
 * Injects ChangeMobileActivity's four views and two click handlers from source, and undoes this in
 * unbind. tvarea is both a field and a click target, so one lookup serves both; btn_next is only a
 * click target. unbind clears the activity's fields, detaches the listeners, and refuses a second
 * call.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View viewArea;

  private View viewNext;

  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvarea, "field 'area' and method 'area'");
    // castView checks that the found view is a TextView, so the layout must declare tvarea as one
    // or as a subclass.
    target.area = Utils.castView(view, R.id.tvarea, "field 'area'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.area(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast. If any of these ids is missing from the
    // layout, binding stops with an exception.
    target.areaNum = Utils.findRequiredViewAsType(source, R.id.tvarea_num, "field 'areaNum'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.edtLoginIphone, "field 'mobile'", EditTextWithClear.class);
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
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    ChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.areaNum = null;
    target.mobile = null;
    target.content = null;

    // The listeners are removed so the views no longer hold anonymous listeners that reference the
    // activity.
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
