/*
 * Hosts WorkPaceFragment in fragment_container, reusing the instance tagged "work_act" if the
 * fragment manager still holds one and otherwise creating one with newInstance(true).
 */
package com.smart.android.workbench.ui;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

public class WorkPaceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_pace;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        WorkPaceFragment fragment = (WorkPaceFragment) getSupportFragmentManager().findFragmentByTag(
                "work_act");
        if (fragment == null) {
            fragment = WorkPaceFragment.newInstance(true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reusing the same tag lets a later call find this fragment again instead of adding a
        // duplicate.
        transaction.replace(R.id.fragment_container, fragment,
                "work_act");
        transaction.commit();
    }
}
