/*
 * Chip management screen: BaseActivity takes the layout id from getLayoutId, then loadIntentData
 * places a BindChipStudentsFragment in the container and initViews sets the title.
 */
package com.talverio.android.chip.ui;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;
import com.talverio.android.chip.R;
import com.talverio.android.chip.ui.v2.BindChipStudentsFragment;

public class ChipCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.c;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        // A new fragment instance is placed each time loadIntentData runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means a repeat run swaps out the earlier fragment instead
        // of stacking a second one.
        transaction.replace(R.id.c, BindChipStudentsFragment.newInstance(),"");
        transaction.commit();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("芯片管理");
    }
}
