/*
 * ButterKnife-style binder that fills a CodeBindingActivity's view fields from a source view tree
 * and routes clicks on five views to the activity's onclick(View). The constructor looks up every
 * view by id and stores the clickable ones in its own fields. unbind() is the one teardown call:
 * it nulls the activity's fields and detaches those listeners.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class CodeBindingActivity_ViewBinding implements Unbinder {
  private CodeBindingActivity target;

  /**
   * Each clickable view is kept here only so unbind() can remove its listener later.
   */
  private View ivclearView;

  private View btnstartView;

  private View btnbindView;

  private View firstClickView;

  private View secondClickView;

  public CodeBindingActivity_ViewBinding(final CodeBindingActivity target, View source) {
    this.target = target;

    View view;
    target.tvcode = Utils.findRequiredViewAsType(source, R.id.tvcode, "field 'tvcode'", TextView.class);
    // findRequiredView throws if the id is absent from the source tree. The description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.ivclear, "field 'ivclear' and method 'onclick'");
    target.ivclear = Utils.castView(view, R.id.ivclear, "field 'ivclear'", ImageView.class);
    ivclearView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so quick double taps reach onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvaddr = Utils.findRequiredViewAsType(source, R.id.tvaddr, "field 'tvaddr'", TextView.class);
    target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", TextView.class);
    target.goodlistview = Utils.findRequiredViewAsType(source, R.id.goodlistview, "field 'goodlistview'", com.lqr.recyclerview.LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnstart, "field 'btnstart' and method 'onclick'");
    target.btnstart = Utils.castView(view, R.id.btnstart, "field 'btnstart'", Button.class);
    btnstartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnbind, "field 'btnbind' and method 'onclick'");
    target.btnbind = Utils.castView(view, R.id.btnbind, "field 'btnbind'", Button.class);
    btnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // lladdr and lltype have no matching activity field. They are looked up only to attach the
    // click handler, so their views are reachable only through firstClickView and secondClickView.
    view = Utils.findRequiredView(source, R.id.lladdr, "method 'onclick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltype, "method 'onclick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeBindingActivity target = this.target;
    // A second unbind() call fails here, because the first call cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcode = null;
    target.ivclear = null;
    target.tvaddr = null;
    target.tvtype = null;
    target.goodlistview = null;
    target.btnstart = null;
    target.btnbind = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // activity.
    ivclearView.setOnClickListener(null);
    ivclearView = null;
    btnstartView.setOnClickListener(null);
    btnstartView = null;
    btnbindView.setOnClickListener(null);
    btnbindView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
