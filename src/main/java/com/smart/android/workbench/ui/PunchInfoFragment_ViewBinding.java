/*
 * Binds the refresh layout and the expandable list into the fragment's fields, and sends clicks on
 * title_btn_right to OnmClick through a debouncing listener. The button is kept in a field so
 * unbind can remove its listener. A second unbind throws, because the target is already cleared.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;

public class PunchInfoFragment_ViewBinding implements Unbinder {
  private PunchInfoFragment target;

  private View titleBtnRightView;

  public PunchInfoFragment_ViewBinding(final PunchInfoFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshView.class);
    target.expandlistview = Utils.findRequiredViewAsType(source, R.id.expandlistview, "field 'expandlistview'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.title_btn_right, "method 'OnmClick'");
    titleBtnRightView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so OnmClick
    // does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnmClick();
      }
    });
  }

  @Override
  public void unbind() {
    PunchInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.expandlistview = null;

    // Removing the listener drops its reference to the old fragment.
    titleBtnRightView.setOnClickListener(null);
    titleBtnRightView = null;
  }
}
