/*
 * Hosts GradePersonListFragment. It reads workerEvaluationRateId, missionId and title as String
 * extras, turns the two ids into longs with Utility.parseLongSafe, and adds the fragment to the
 * container when the views are bound.
 */
package com.talverio.android.task.ui.grade;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.task.R;

public class GradePersonListActivity extends BaseActivity {
    private GradePersonListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.q;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // The ids arrive as Strings here, unlike the long extras GradeDetailActivity.start writes.
        // getExtras() must not return null, or these calls throw.
        String workerEvaluationRateId = getIntent().getExtras().getString("workerEvaluationRateId");
        String missionId = getIntent().getExtras().getString("missionId");
        String title = getIntent().getExtras().getString("title");
        setTitleText(title);
        fragment = GradePersonListFragment.newInstance(Utility.parseLongSafe(workerEvaluationRateId), Utility.parseLongSafe(missionId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added, not replaced, each time initViewsAndBind runs.
        transaction.add(R.id.C, fragment);
        transaction.commit();
    }
}
