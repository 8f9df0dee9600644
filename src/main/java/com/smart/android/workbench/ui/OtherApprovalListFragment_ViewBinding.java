/*
 * Butter Knife binding for OtherApprovalListFragment. The constructor finds the three filter views
 * and stores them in the fragment's fields, and routes clicks on layout_search, layout_filter and
 * tv_cancel to onclick through DebouncingOnClickListener, which ignores clicks that come too
 * quickly after the last one. The three click views are kept so unbind can detach their listeners.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class OtherApprovalListFragment_ViewBinding implements Unbinder {
  private OtherApprovalListFragment target;

  private View viewSearch;

  private View viewFilter;

  private View viewCancel;

  public OtherApprovalListFragment_ViewBinding(final OtherApprovalListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type. The
    // quoted string only names the field in that error.
    target.llchoosefilter = Utils.findRequiredViewAsType(source, R.id.ll_choosefilter, "field 'llchoosefilter'", LinearLayout.class);
    target.tvfilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvfilter'", TextView.class);
    target.llsearchfilter = Utils.findRequiredViewAsType(source, R.id.layout_searchfilter, "field 'llsearchfilter'", LinearLayout.class);
    viewSearch = Utils.findRequiredView(source, R.id.layout_search, "method 'onclick'");
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    viewFilter = Utils.findRequiredView(source, R.id.layout_filter, "method 'onclick'");
    viewFilter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    viewCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onclick'");
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtherApprovalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llchoosefilter = null;
    target.tvfilter = null;
    target.llsearchfilter = null;

    // Clearing the listeners stops the views from holding the anonymous listeners that refer to
    // the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
