/*
 * Binds ClassPhotoAlbumActivity's tab layout and view pager from the given root view by id, and
 * unbind clears those fields again.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talverio.android.teachcenter.R;

public class ClassPhotoAlbumActivity_ViewBinding implements Unbinder {
  private ClassPhotoAlbumActivity target;

  public ClassPhotoAlbumActivity_ViewBinding(ClassPhotoAlbumActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing view or one of the wrong type throws at bind time
    // instead of leaving a null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.s4, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.y7, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClassPhotoAlbumActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
