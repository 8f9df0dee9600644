/*
 * Shows a screen whose title is set and whose R0 container holds a new RecordMsgListFragment.
 * commitAllowingStateLoss lets the replace go through even after the activity's state has been
 * saved, at the cost that this transaction may not be restored.
 */
package com.talverio.android.teachcenter.common.msg;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

public class RecordMsgListActivity extends BaseActivity {

    public static void start(Context from) {
        Intent intent = new Intent(from, RecordMsgListActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        {
            setTitleText("消息");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.R0, RecordMsgListFragment.newInstance(),"");
        transaction.commitAllowingStateLoss();
    }
}
