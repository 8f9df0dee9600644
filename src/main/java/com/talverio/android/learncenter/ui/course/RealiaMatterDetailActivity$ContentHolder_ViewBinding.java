/*
 * Finds the title and realia TextViews inside a ContentHolder's item view by id and stores them on
 * the holder, then nulls them on unbind. Each lookup throws, naming the field, when the id is
 * missing or the view is not a TextView.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$ContentHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.ContentHolder target;

  public RealiaMatterDetailActivity$ContentHolder_ViewBinding(
      RealiaMatterDetailActivity.ContentHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRealia = Utils.findRequiredViewAsType(source, R.id.realia, "field 'mRealia'", TextView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity.ContentHolder target = this.target;
    // A second unbind throws here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRealia = null;
  }
}
