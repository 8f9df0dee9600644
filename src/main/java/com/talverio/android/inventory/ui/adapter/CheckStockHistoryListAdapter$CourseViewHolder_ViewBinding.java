/*
 * Generated ButterKnife binder that fills the four view fields of a CheckStockHistoryListAdapter
 * row holder from an inflated row and clears them again. The constructor does every lookup at
 * once; unbind can run once, after which the holder's fields are null and a second call throws.
 */
package com.talverio.android.inventory.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class CheckStockHistoryListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CheckStockHistoryListAdapter.CourseViewHolder target;

  /**
   * Each lookup fails at once if the id is absent from source or the view has another type, so the
   * row layout must contain all four ids.
   */
  public CheckStockHistoryListAdapter$CourseViewHolder_ViewBinding(
      CheckStockHistoryListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckStockHistoryListAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltop = null;
    target.tvtitle = null;
    target.tvdate = null;
    target.mRecyclerView = null;
  }
}
