/*
 * Fills the popup's rvOptions field from the inflated layout and nulls it again on unbind; it is
 * used when the popup calls ButterKnife.bind with its layout.
 */
package com.smart.android.faq.widget.singlechoose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class ChoosePopupWindow_ViewBinding implements Unbinder {
  private ChoosePopupWindow target;

  public ChoosePopupWindow_ViewBinding(ChoosePopupWindow target, View source) {
    this.target = target;

    // Throws if the layout has no rv_options RecyclerView, so the popup's constructor fails there
    // rather than later at setAdapter.
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoosePopupWindow target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
  }
}
