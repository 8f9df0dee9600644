/*
 * A host screen that reads the student id from the launching intent and shows a
 * ChipFamilyListFragment for that student in its container.
 */
package com.talverio.android.chip.ui.v2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;

/**
 * 芯片家长列表
 */
public class ChipFamilyListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chip_family_list;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Defaults to 0 when the extra is missing; the fragment loads nothing for ids that are not
        // positive.
        long studentId = getIntent().getLongExtra("id", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.container, ChipFamilyListFragment.newInstance(studentId), "");
        fragmentTransaction.commit();
    }
}
