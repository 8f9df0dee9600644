/*
 * Binds and unbinds the three views of an attachment row holder. The constructor sets logo, name
 * and size from the row view by id and type. unbind clears them after dropping its target
 * reference.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class AccessoryAdapter$AccessoryHolder_ViewBinding implements Unbinder {
  private AccessoryAdapter.AccessoryHolder target;

  public AccessoryAdapter$AccessoryHolder_ViewBinding(AccessoryAdapter.AccessoryHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.accessory_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.accessory_name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.accessory_size, "field 'size'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessoryAdapter.AccessoryHolder target = this.target;
    // Calling unbind again on the same binding throws, since the target reference is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.logo = null;
    target.name = null;
    target.size = null;
  }
}
