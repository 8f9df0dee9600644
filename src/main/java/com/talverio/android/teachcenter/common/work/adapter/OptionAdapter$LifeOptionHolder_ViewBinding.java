/*
 * Binds the optionName view of an OptionAdapter$LifeOptionHolder for ButterKnife and releases it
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

public class OptionAdapter$LifeOptionHolder_ViewBinding implements Unbinder {
  private OptionAdapter$LifeOptionHolder target;


  @UiThread
  public OptionAdapter$LifeOptionHolder_ViewBinding(OptionAdapter$LifeOptionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a TextView, so a mismatched
    // layout fails at bind time.
    target.optionName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'optionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter$LifeOptionHolder target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionName = null;

  }
}
