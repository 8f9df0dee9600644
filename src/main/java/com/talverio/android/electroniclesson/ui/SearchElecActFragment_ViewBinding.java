/*
 * Attaches SearchElecActFragment to its layout: the constructor binds the SearchView field and
 * routes taps on the cancel view to onmclick, and unbind undoes both.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SearchElecActFragment_ViewBinding implements Unbinder {
  private SearchElecActFragment target;

  private View cancelView;

  public SearchElecActFragment_ViewBinding(final SearchElecActFragment target, View source) {
    this.target = target;

    View view;
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    // The cancel view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onmclick'");
    cancelView = view;
    // Debouncing ignores taps that follow too closely, so a quick double tap reaches onmclick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchElecActFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
