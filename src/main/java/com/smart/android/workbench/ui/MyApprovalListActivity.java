package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.Intent;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.talverio.android.user.customertype.MessageType;

/**
 * 我的审批: the approvals sent to me (MessageType.FLOW), with search and filter; a row opens the
 * details, where the approver passes, rejects, hands over or comments.
 */
public class MyApprovalListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyApprovalListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_approval_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("我的审批");
        if (getSupportFragmentManager().findFragmentByTag("flow") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, OtherApprovalListFragment.newInstance(MessageType.FLOW, 0), "flow")
                    .commit();
        }
    }
}
