/*
 * Binds the eight annotated views of CourseDetailv3Activity from its content view and releases
 * them on unbind. The constructor assigns each field and unbind nulls the same set, so the
 * instance can be used once.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.widget.BanSeekBar;
import com.talverio.android.learncenter.R;

public class CourseDetailv3Activity_ViewBinding implements Unbinder {
    private CourseDetailv3Activity target;

    public CourseDetailv3Activity_ViewBinding(CourseDetailv3Activity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field. All eight views must therefore exist in the layout.
        target.pinbar = Utils.findRequiredViewAsType(source, R.id.pinbar, "field 'pinbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.iv_course_bg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'iv_course_bg'", ImageView.class);
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.tv_course_info = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tv_course_info'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.banseekbar = Utils.findRequiredViewAsType(source, R.id.banseekbar, "field 'banseekbar'", BanSeekBar.class);
    }

    @Override
    public void unbind() {
        CourseDetailv3Activity target = this.target;
        // Calling unbind twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.pinbar = null;
        target.appbar = null;
        target.iv_course_bg = null;
        target.tv_course_name = null;
        target.tv_course_info = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.banseekbar = null;
    }
}
