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
        FragmentTransaction ft = L0().a();
        ft.q(R.id.container, CourseListv3Fragment.newInstance(), "");
        ft.g();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("全部课程");
    }
}
