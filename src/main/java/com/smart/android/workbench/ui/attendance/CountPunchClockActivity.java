/*
 * Hosts the attendance statistics fragment under the title 考勤统计 and hands it the id extra from the
 * launching Intent.
 */
package com.smart.android.workbench.ui.attendance;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.BaseFragment;
import com.smart.android.workbench.R;

public class CountPunchClockActivity extends BaseActivity {
    private BaseFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("考勤统计");
        // A missing "id" extra gives 0, which is passed on unchanged.
        long id = getIntent().getLongExtra("id", 0l);
        // The fragment is created once per activity instance; later calls reuse the same one.
        if (fragment == null) {
            fragment = CountPunchClockFragment.newInstance(id);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in that container, and the tag countClockFragment
        // lets it be looked up later.
        transaction.replace(R.id.V, fragment, "countClockFragment");
        transaction.commit();
    }
}
