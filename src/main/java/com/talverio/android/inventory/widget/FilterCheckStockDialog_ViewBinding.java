/*
 * ButterKnife view binding for FilterCheckStockDialog. The constructor looks up each bound view in
 * source, assigns it to the dialog's fields, and routes clicks on the seven clickable views to the
 * dialog's onclick; unbind undoes both steps. The clickable views are also kept here so unbind can
 * remove their listeners, including reset and confirm, which have no field on the dialog.
 */
package com.talverio.android.inventory.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class FilterCheckStockDialog_ViewBinding implements Unbinder {
  private FilterCheckStockDialog target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View mtvoneView;

  private View mtvtwoView;

  private View mtvthreeView;

  private View tvstartView;

  private View tvendView;

  private View resetView;

  private View confirmView;

  /**
   * findRequiredView fails with the given description when the layout has no view with that id, so
   * every id used here must exist in the dialog's layout.
   */
  public FilterCheckStockDialog_ViewBinding(final FilterCheckStockDialog target, View source) {
    this.target = target;

    View view;
    target.llstart = Utils.findRequiredViewAsType(source, R.id.llstart, "field 'llstart'", LinearLayout.class);
    target.llend = Utils.findRequiredViewAsType(source, R.id.llend, "field 'llend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mtvone, "field 'mtvone' and method 'onclick'");
    target.mtvone = Utils.castView(view, R.id.mtvone, "field 'mtvone'", TextView.class);
    mtvoneView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handed on,
    // so rapid repeat taps reach onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtvtwo, "field 'mtvtwo' and method 'onclick'");
    target.mtvtwo = Utils.castView(view, R.id.mtvtwo, "field 'mtvtwo'", TextView.class);
    mtvtwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtvthree, "field 'mtvthree' and method 'onclick'");
    target.mtvthree = Utils.castView(view, R.id.mtvthree, "field 'mtvthree'", TextView.class);
    mtvthreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstart, "field 'tvstart' and method 'onclick'");
    target.tvstart = Utils.castView(view, R.id.tvstart, "field 'tvstart'", TextView.class);
    tvstartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvend, "field 'tvend' and method 'onclick'");
    target.tvend = Utils.castView(view, R.id.tvend, "field 'tvend'", TextView.class);
    tvendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The two lists get no click listener here; their row taps go through the adapters built in
    // the dialog's onStart.
    target.mrvrooms = Utils.findRequiredViewAsType(source, R.id.mrvrooms, "field 'mrvrooms'", LQRRecyclerView.class);
    target.mrvbills = Utils.findRequiredViewAsType(source, R.id.mrvbills, "field 'mrvbills'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reset, "method 'onclick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onclick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterCheckStockDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its views, and clearing the listeners removes the
    // link from those views back to the dialog.
    target.llstart = null;
    target.llend = null;
    target.mtvone = null;
    target.mtvtwo = null;
    target.mtvthree = null;
    target.tvstart = null;
    target.tvend = null;
    target.mrvrooms = null;
    target.mrvbills = null;

    mtvoneView.setOnClickListener(null);
    mtvoneView = null;
    mtvtwoView.setOnClickListener(null);
    mtvtwoView = null;
    mtvthreeView.setOnClickListener(null);
    mtvthreeView = null;
    tvstartView.setOnClickListener(null);
    tvstartView = null;
    tvendView.setOnClickListener(null);
    tvendView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
