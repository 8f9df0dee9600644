/*
 * Binds the activity's tab bar and pager by view id, and clears both references on unbind. The
 * find call throws if either view is missing or has the wrong type.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talverio.android.teachcenter.R;

public class ChoosePhotoWithTodayTeachActivity_ViewBinding implements Unbinder {
  private ChoosePhotoWithTodayTeachActivity target;

  public ChoosePhotoWithTodayTeachActivity_ViewBinding(
      ChoosePhotoWithTodayTeachActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.s4, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.y7, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChoosePhotoWithTodayTeachActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
