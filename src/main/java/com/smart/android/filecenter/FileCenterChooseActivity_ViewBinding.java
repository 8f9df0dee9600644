/*
 * Binds rg, rb1 and rb2 of FileCenterChooseActivity by id from the source view, each one required
 * and type-checked, and nulls the same three fields in unbind. The target reference is cleared on
 * the first unbind, so a second call throws IllegalStateException rather than touching the fields
 * again.
 */
package com.smart.android.filecenter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FileCenterChooseActivity_ViewBinding implements Unbinder {
  private FileCenterChooseActivity target;

  public FileCenterChooseActivity_ViewBinding(FileCenterChooseActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FileCenterChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
