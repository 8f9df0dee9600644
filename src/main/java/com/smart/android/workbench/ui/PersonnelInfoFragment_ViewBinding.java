/*
 * Binds the views of PersonnelInfoFragment. The constructor looks up the refresh view, the record
 * list and the empty-text view in the inflated root and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;

public class PersonnelInfoFragment_ViewBinding implements Unbinder {
  private PersonnelInfoFragment target;

  public PersonnelInfoFragment_ViewBinding(PersonnelInfoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshView.class);
    target.rvrecord = Utils.findRequiredViewAsType(source, R.id.rvrecord, "field 'rvrecord'", RecyclerView.class);
    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonnelInfoFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvrecord = null;
    target.tv_empty_data = null;
  }
}
