/*
 * Connects five drawer views from the source view to the activity's fields and releases them again
 * on unbind. Each lookup finds a view by ID and casts it to the field's type. A missing or
 * mistyped view fails, and the quoted field name appears in the error message.
 */
package com.cybelio.android.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  public Main2Activity_ViewBinding(Main2Activity target, View source) {
    // The fields are assigned directly from this class, so in the activity they must not be
    // private.
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", LinearLayout.class);
    target.mRecyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'mRecyclerViewMenu'", RecyclerView.class);
    target.llnotice = Utils.findRequiredViewAsType(source, R.id.llnotice, "field 'llnotice'", LinearLayout.class);
    target.mRecyclerViewBottomMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu_bottom, "field 'mRecyclerViewBottomMenu'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    Main2Activity target = this.target;
    // Only the first unbind succeeds, because it nulls target just below; any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mRecyclerViewMenu = null;
    target.llnotice = null;
    target.mRecyclerViewBottomMenu = null;
    target.drawer = null;
  }
}
