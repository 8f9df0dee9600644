/*
 * Hosts the record list screen. initViews adds a top selection fragment to fl_top_select and a
 * list fragment to fl_list, and passes the "type" extra on to the list fragment. loadIntentData
 * does nothing beyond the base class.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment;

public class ObserveOrParentRecordActivity extends BaseActivity {
    public static void start(Context mContext, int type) {
        Intent intent = new Intent(mContext, ObserveOrParentRecordActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_observe_or_parent_record;
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();


    }

    @Override
    public void initViews() {
        super.initViews();
        // A missing extra gives 0, which is passed to the list fragment unchanged.
        int type = getIntent().getIntExtra("type", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_top_select, TopSelectFragment.Companion.newInstance(1, false));
        transaction.commit();
        // Each fragment is added in its own transaction, and each transaction is committed
        // separately.
        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.add(R.id.fl_list, ObserveOrParentRecordListFragment.newInstance(type));
        transaction2.commit();
    }
}
