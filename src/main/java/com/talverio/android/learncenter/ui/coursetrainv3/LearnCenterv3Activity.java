/*
 * Hosts the learning center: onInitViews places a new Learnv3Fragment into fl_container, and
 * initViewsAndBind sets the screen title.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class LearnCenterv3Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_center_v3;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only this one fragment; the tag is
        // empty.
        fragmentTransaction.replace(R.id.fl_container, Learnv3Fragment.newInstance()
                , "");
        fragmentTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("学习中心");
    }
}
