/*
 * Generated ButterKnife binder that fills the seven view fields of a GoodsAcceptListAdapter row
 * holder and clears them on unbind. Those fields are the top row, the title, the date, and the
 * total, normal, broken and lost count views. All lookups run in the constructor. unbind nulls its
 * own target first, so it works once and any later call throws.
 */
package com.talverio.android.inventory.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsAcceptListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private GoodsAcceptListAdapter.CourseViewHolder target;

  public GoodsAcceptListAdapter$CourseViewHolder_ViewBinding(
      GoodsAcceptListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvallnum = Utils.findRequiredViewAsType(source, R.id.tvallnum, "field 'tvallnum'", TextView.class);
    // Field names differ from the ids here: tvnomalnum, tvbreaknum and tvlostnum feed mNomalnum,
    // mBreaknum and mLostnum. A missing id or a wrong view type makes binding fail.
    target.mNomalnum = Utils.findRequiredViewAsType(source, R.id.tvnomalnum, "field 'mNomalnum'", TextView.class);
    target.mBreaknum = Utils.findRequiredViewAsType(source, R.id.tvbreaknum, "field 'mBreaknum'", TextView.class);
    target.mLostnum = Utils.findRequiredViewAsType(source, R.id.tvlostnum, "field 'mLostnum'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAcceptListAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltop = null;
    target.tvtitle = null;
    target.tvdate = null;
    target.tvallnum = null;
    target.mNomalnum = null;
    target.mBreaknum = null;
    target.mLostnum = null;
  }
}
