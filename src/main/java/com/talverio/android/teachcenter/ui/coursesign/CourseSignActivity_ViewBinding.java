/*
 * Connects CourseSignActivity to its layout. The constructor looks up the four required views in
 * the given root by id and writes them into the activity's fields, and unbind sets those fields
 * back to null.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class CourseSignActivity_ViewBinding implements Unbinder {
  private CourseSignActivity target;

  public CourseSignActivity_ViewBinding(CourseSignActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.tvCenterType, "field 'tvCenterType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CourseSignActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterType = null;
    target.tvDate = null;
    target.llContainer = null;
    target.line = null;
  }
}
