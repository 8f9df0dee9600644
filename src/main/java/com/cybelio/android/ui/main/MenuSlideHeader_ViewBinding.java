/*
 * Connects the drawer header's five views from the source view to its fields and releases them on
 * unbind. Each lookup finds a view by ID and casts it; a missing or mistyped view fails with the
 * field's name in the error.
 */
package com.cybelio.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class MenuSlideHeader_ViewBinding implements Unbinder {
  private MenuSlideHeader target;

  public MenuSlideHeader_ViewBinding(MenuSlideHeader target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.orgView = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'orgView'", TextView.class);
    // ivred is the certificate badge whose visibility MenuSlideHeader toggles and checks.
    target.ivred = Utils.findRequiredViewAsType(source, R.id.ivred, "field 'ivred'", ImageView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'mMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuSlideHeader target = this.target;
    // Only the first unbind succeeds, since it nulls target below; calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.orgView = null;
    target.ivred = null;
    target.mMessage = null;
  }
}
