/*
 * Hosts the course list fragment in a container and titles the screen as the full course list.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class CourseListv3Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list_v3;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace means any fragment already in the container is swapped out rather than stacked
        // under the new one.
        ft.replace(R.id.container, CourseListv3Fragment.newInstance(), "");
        ft.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("全部课程");
    }
}
