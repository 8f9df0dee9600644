/*
 * Connects a menu row's icon and label views to its holder's fields and releases them on unbind.
 * Each lookup fails, naming the field, if the view is missing or of another type.
 */
package com.cybelio.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class SlideMenuAdapter$SlideHolder_ViewBinding implements Unbinder {
  private SlideMenuAdapter.SlideHolder target;

  public SlideMenuAdapter$SlideHolder_ViewBinding(SlideMenuAdapter.SlideHolder target,
      View source) {
    this.target = target;

    target.mMenuIcon = Utils.findRequiredViewAsType(source, R.id.image_menu_icon, "field 'mMenuIcon'", ImageView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    SlideMenuAdapter.SlideHolder target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuIcon = null;
    target.mMenu = null;
  }
}
