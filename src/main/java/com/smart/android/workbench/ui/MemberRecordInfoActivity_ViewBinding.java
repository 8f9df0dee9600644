/*
 * ButterKnife binding for MemberRecordInfoActivity: the constructor finds the name and mobile text
 * views, the avatar image, the tab layout and the view pager in the source view and assigns them
 * to the activity's fields; unbind nulls those fields. findRequiredViewAsType throws when a view
 * is absent or of the wrong type, so the layout must contain all five.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.workbench.R;

public class MemberRecordInfoActivity_ViewBinding implements Unbinder {
  private MemberRecordInfoActivity target;

  public MemberRecordInfoActivity_ViewBinding(MemberRecordInfoActivity target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.n2, "field 'tvname'", TextView.class);
    target.tvmobile = Utils.findRequiredViewAsType(source, R.id.j2, "field 'tvmobile'", TextView.class);
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.K, "field 'ivlogo'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.e1, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.G2, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MemberRecordInfoActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding can't be
    // unbound or reused again.
    this.target = null;

    target.tvname = null;
    target.tvmobile = null;
    target.ivlogo = null;
    target.tab = null;
    target.viewpager = null;
  }
}
