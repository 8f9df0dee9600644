/*
 * Binds four required views (date label, info list, calendar list and pager) from the inflated
 * layout into CountPunchClockFragment's fields, and clears them again on unbind.
 */
package com.smart.android.workbench.ui.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;
import com.smart.android.workbench.widget.calendarview.CalendarRecycleView;

public class CountPunchClockFragment_ViewBinding implements Unbinder {
  private CountPunchClockFragment target;

  public CountPunchClockFragment_ViewBinding(CountPunchClockFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout change breaks binding at once.
    target.tvchoosedate = Utils.findRequiredViewAsType(source, R.id.tvchoosedate, "field 'tvchoosedate'", TextView.class);
    target.rv_info = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rv_info'", RecyclerView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", CalendarRecycleView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CountPunchClockFragment target = this.target;
    // A second unbind call throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvchoosedate = null;
    target.rv_info = null;
    target.recycle_view = null;
    target.viewpager = null;
  }
}
