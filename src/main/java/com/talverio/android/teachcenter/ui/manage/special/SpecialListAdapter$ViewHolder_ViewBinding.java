/*
 * Looks up the three text views of a special-template row by id and stores them in the row
 * holder's fields, with ButterKnife's helper throwing if any id is missing or has the wrong type.
 * unbind clears the fields again and may run only once.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SpecialListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialListAdapter.ViewHolder target;

  public SpecialListAdapter$ViewHolder_ViewBinding(SpecialListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvTime = null;
  }
}
