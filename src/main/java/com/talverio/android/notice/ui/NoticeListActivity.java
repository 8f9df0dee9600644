/*
 * Hosts the notice list screen: it fills fl_container with NoticeListFragment under the tag
 * "notices" and sets the screen title.
 */
package com.talverio.android.notice.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.notice.R;

/**
 * 公告中心
 */
public class NoticeListActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("notices");
        // A fragment already registered under the tag is reused; a new one is created only when
        // none exists.
        if (fragment == null) {
            fragment = new NoticeListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever else sits in fl_container before adding the fragment.
        transaction.replace(R.id.fl_container, fragment, "notices");
        transaction.commit();

    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("公告中心");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
