/*
 * Generated ButterKnife binder for BaseSearchGoodsFragment. It fills the empty view, empty text,
 * search field and result list fields, and routes clicks on the close button to onclick. unbind
 * works once: it nulls those fields and removes the click listener it set. It keeps closeView only
 * for that purpose.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.inventory.R;

public class BaseSearchGoodsFragment_ViewBinding implements Unbinder {
  private BaseSearchGoodsFragment target;

  private View closeView;

  public BaseSearchGoodsFragment_ViewBinding(final BaseSearchGoodsFragment target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.edtsearch = Utils.findRequiredViewAsType(source, R.id.edtsearch, "field 'edtsearch'", EditTextWithClear.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvsearch, "field 'rvSearch'", LQRRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btnclose, "method 'onclick'");
    closeView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables, so a quick
    // double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSearchGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.tvempty = null;
    target.edtsearch = null;
    target.rvSearch = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
