/*
 * Attaches the grid RecyclerView of the all-students screen to the activity's field by looking it
 * up by id in the given root view, and releases it again on unbind.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class AllStudentActivity_ViewBinding implements Unbinder {
  private AllStudentActivity activity;

  public AllStudentActivity_ViewBinding(AllStudentActivity target, View source) {
    this.activity = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllStudentActivity target = this.activity;
    // The stored activity is nulled on the first unbind, so a repeated call throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
  }
}
