package com.talverio.android.chip.ui;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R$id;
import com.talverio.android.chip.R$layout;
import com.talverio.android.chip.ui.v2.BindChipStudentsFragment;

/**
 * Chip management screen; its only content is BindChipStudentsFragment.
 */
public class ChipCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R$layout.c;
    }

    @Override
    public void initData() {
        super.initData();
        // A new fragment instance is placed each time initData runs.
        FragmentTransaction transaction = L0().a();
        transaction.q(R$id.c, BindChipStudentsFragment.newInstance(),"");
        transaction.g();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("芯片管理");
    }
}
