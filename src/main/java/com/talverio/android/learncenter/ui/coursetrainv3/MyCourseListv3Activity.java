/*
 * Hosts MyCourseListv3Fragment in the layout's container under a "my learning" title.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class MyCourseListv3Activity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_list_v3;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container rather than adding another one.
        fragmentTransaction.replace(R.id.container, MyCourseListv3Fragment.newInstance(), "");
        fragmentTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("我的学习");
    }
}
