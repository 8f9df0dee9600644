/*
 * Attaches the training detail screen's eight views to NewTrainDetailActivity. The constructor
 * finds each one in the source view by id, checks its type and stores it in the matching field.
 * unbind sets all eight back to null. No click listeners are bound here, so unbind has only field
 * references to clear. Because unbind clears target first and throws when target is already null,
 * it must be called at most once per binding.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;

public class NewTrainDetailActivity_ViewBinding implements Unbinder {
  private NewTrainDetailActivity target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds the wrong view
   * type for one, fails here before the activity touches the fields.
   */
  public NewTrainDetailActivity_ViewBinding(NewTrainDetailActivity target, View source) {
    this.target = target;

    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.y, "field 'mImageBg'", ImageView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.W0, "field 'mCourseName'", TextView.class);
    target.mCourseInfo = Utils.findRequiredViewAsType(source, R.id.V0, "field 'mCourseInfo'", TextView.class);
    target.banSeekBar = Utils.findRequiredViewAsType(source, R.id.f, "field 'banSeekBar'", BanSeekBar.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.q, "field 'expand_text_view'", ExpandableTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.L0, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.n2, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.b, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    NewTrainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBg = null;
    target.mCourseName = null;
    target.mCourseInfo = null;
    target.banSeekBar = null;
    target.expand_text_view = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
  }
}
