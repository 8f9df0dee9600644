/*
 * Binds the tvItem field of an option row holder to its text view by id, and clears it again on
 * unbind, which may run once.
 */
package com.smart.android.faq.widget.singlechoose;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class ChoosePopupWindow$OptionAdapter$VHolder_ViewBinding implements Unbinder {
  private ChoosePopupWindow.OptionAdapter.VHolder target;

  public ChoosePopupWindow$OptionAdapter$VHolder_ViewBinding(
      ChoosePopupWindow.OptionAdapter.VHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks tv_item or it is not a TextView.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePopupWindow.OptionAdapter.VHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
