/*
 * Connects the fragment's views and clicks. The constructor finds each required view in the
 * layout, stores line and tv_filter on the fragment, and attaches debounced click listeners that
 * call statusFilter and search. It keeps both clicked views so that unbind can detach their
 * listeners.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobHistoryFragment_ViewBinding implements Unbinder {
  private JobHistoryFragment target;

  private View tvFilterView;

  private View searchView;

  public JobHistoryFragment_ViewBinding(final JobHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // One view serves both as the tv_filter field and as the click source for statusFilter.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'statusFilter'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.statusFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    JobHistoryFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tv_filter = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
