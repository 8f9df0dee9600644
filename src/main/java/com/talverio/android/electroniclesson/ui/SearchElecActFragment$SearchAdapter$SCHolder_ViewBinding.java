/*
 * Binds the single name TextView of a search result row into
 * SearchElecActFragment.SearchAdapter.SCHolder and clears it again on unbind.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SearchElecActFragment$SearchAdapter$SCHolder_ViewBinding implements Unbinder {
  private SearchElecActFragment.SearchAdapter.SCHolder target;

  public SearchElecActFragment$SearchAdapter$SCHolder_ViewBinding(
      SearchElecActFragment.SearchAdapter.SCHolder target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchElecActFragment.SearchAdapter.SCHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
  }
}
