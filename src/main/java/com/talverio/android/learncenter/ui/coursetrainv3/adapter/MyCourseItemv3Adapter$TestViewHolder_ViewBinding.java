/*
 * Attaches six child views of an item_course row to the fields of a
 * MyCourseItemv3Adapter.TestViewHolder and clears them again. The constructor fills each field by
 * resource id and expected class, failing with the quoted field name if a view is missing or
 * mistyped. unbind nulls the fields and the stored holder, so a second call throws.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class MyCourseItemv3Adapter$TestViewHolder_ViewBinding implements Unbinder {
  private MyCourseItemv3Adapter.TestViewHolder target;

  public MyCourseItemv3Adapter$TestViewHolder_ViewBinding(MyCourseItemv3Adapter.TestViewHolder target,
      View source) {
    this.target = target;

    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvcoursestatus = Utils.findRequiredViewAsType(source, R.id.tvcoursestatus, "field 'tvcoursestatus'", TextView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.btnlearn = Utils.findRequiredViewAsType(source, R.id.btnlearn, "field 'btnlearn'", Button.class);
  }

  @Override
  public void unbind() {
    MyCourseItemv3Adapter.TestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvcoursestatus = null;
    target.tvtitle = null;
    target.tvdate = null;
    target.tvstatus = null;
    target.btnlearn = null;
  }
}
