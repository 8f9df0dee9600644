/*
 * Fills a row holder's four view fields from the row's root view. Each lookup is required, so a
 * layout lacking any of these ids fails at bind time with a message naming the field. unbind nulls
 * the fields once and throws if it is called again.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class CourseArrangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseArrangeAdapter$ViewHolder target;

  public CourseArrangeAdapter$ViewHolder_ViewBinding(CourseArrangeAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.x1, "field 'ivLogo'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.q7, "field 'tvtitle'", TextView.class);
    target.cbcheck = Utils.findRequiredViewAsType(source, R.id.l, "field 'cbcheck'", CheckBox.class);
    target.llcontent = Utils.findRequiredViewAsType(source, R.id.X2, "field 'llcontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseArrangeAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are released.
    this.target = null;

    target.ivLogo = null;
    target.tvtitle = null;
    target.cbcheck = null;
    target.llcontent = null;
  }
}
