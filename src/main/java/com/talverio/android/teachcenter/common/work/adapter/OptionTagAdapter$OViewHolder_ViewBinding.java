/*
 * Binds the optionName view of an OptionTagAdapter.OViewHolder for ButterKnife and releases it
 * again in unbind.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class OptionTagAdapter$OViewHolder_ViewBinding implements Unbinder {
  private OptionTagAdapter.OViewHolder target;


  @UiThread
  public OptionTagAdapter$OViewHolder_ViewBinding(OptionTagAdapter.OViewHolder target, View source) {
    this.target = target;

    // Throws if the source view lacks this id or the view is not a TextView, so a mismatched
    // layout fails here.
    target.optionName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'optionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTagAdapter.OViewHolder target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionName = null;

  }
}
