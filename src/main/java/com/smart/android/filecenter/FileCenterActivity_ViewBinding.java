/*
 * Binds the RecyclerView with id rv_view into FileCenterActivity.rvView, failing if the view is
 * missing or of another type, and clears that field on unbind. The target reference is dropped on
 * the first unbind, so a second call throws IllegalStateException.
 */
package com.smart.android.filecenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FileCenterActivity_ViewBinding implements Unbinder {
  private FileCenterActivity target;

  public FileCenterActivity_ViewBinding(FileCenterActivity target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FileCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
  }
}
