/*
 * Connects RealiaCheckDetailActivity's mRecyclerView and mButton fields to its layout and sends
 * submit clicks to target.next(). unbind clears those fields and the listener, and a second unbind
 * throws.
 */
package com.talverio.android.realiacheck.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

/**
 * Binds the detail screen's list and submit button, and the submit click, to its layout.
 */
public class RealiaCheckDetailActivity_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity target;

  private View viewSubmit;

  public RealiaCheckDetailActivity_ViewBinding(final RealiaCheckDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The submit view is kept in a field so unbind can detach its listener later.
    viewSubmit = Utils.findRequiredView(source, R.id.submit, "field 'mButton' and method 'next'");
    target.mButton = Utils.castView(viewSubmit, R.id.submit, "field 'mButton'", Button.class);
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
    // double tap does not run next() twice.
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RealiaCheckDetailActivity target = this.target;
    // The target was nulled by the first unbind, which is how a repeated call is detected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
