/*
 * A ButterKnife binding for a sport row holder. It finds the row container, logo, name and
 * checkbox views in the row layout and assigns them to the holder's fields. It also routes a
 * debounced click on the row container to the holder's check method. unbind clears the fields and
 * removes that click listener, and it throws if called twice.
 */
package com.talverio.android.teachcenter.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SelectSportMaterFragment$SportHolder_ViewBinding implements Unbinder {
  private SelectSportMaterFragment.SportHolder target;

  private View llMainView;

  public SelectSportMaterFragment$SportHolder_ViewBinding(
      final SelectSportMaterFragment.SportHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.z2, "field 'llMain' and method 'check'");
    target.llMain = Utils.castView(view, R.id.z2, "field 'llMain'", LinearLayout.class);
    // The container is kept here so unbind can detach the click listener after the holder's own
    // field is cleared.
    llMainView = view;
    // ButterKnife's debouncing listener drops a repeat click until the main thread re-enables
    // clicks, which stops a double tap from picking the same sport twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check(p0);
      }
    });
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.s1, "field 'ivlogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.e7, "field 'mName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.n, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectSportMaterFragment.SportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.ivlogo = null;
    target.mName = null;
    target.mCheckBox = null;

    // Removing the listener drops its reference to the holder, so a recycled row view no longer
    // calls check on a released holder.
    llMainView.setOnClickListener(null);
    llMainView = null;
  }
}
