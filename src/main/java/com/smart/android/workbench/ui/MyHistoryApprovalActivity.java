package com.smart.android.workbench.ui;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.talverio.android.user.customertype.MessageType;

/**
 * 申请历史: the approvals one applicant ("id") started, of the type ("intData", the stype) of the
 * approval the details screen showed.
 */
public class MyHistoryApprovalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_approval_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("申请历史");
        if (getSupportFragmentManager().findFragmentByTag("history") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, MyHistoryApprovalListFragment.newInstance(getIntent().getLongExtra("id", 0),
                            (MessageType) getIntent().getSerializableExtra("type"), getIntent().getIntExtra("intData", 0)), "history")
                    .commit();
        }
    }
}
