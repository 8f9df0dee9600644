/*
 * Shows a list of life records with a selection bar above it, passing the launch type from the
 * intent to the list fragment. launch stores the type as an int extra under "type", and
 * initViewsAndBind reads it back, so the two keys must stay the same.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.life;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentRecordListFragment;

public class LifeRecordActivity extends BaseActivity {

    public static void launch(Context context,int type) {
        Intent intent = new Intent(context, LifeRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // A missing extra yields 0, which is then handed to the list fragment unchanged.
        int type = getIntent().getIntExtra("type",0);
        // Looking the selector up by its tag reuses the instance the fragment manager restored,
        // instead of adding a second one when the activity is re-created.
        Fragment topSelectFragment = getSupportFragmentManager().findFragmentByTag("top_s");
        if (topSelectFragment == null) {
            topSelectFragment = TopSelectFragment.Companion.newInstance(3,false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.S2, topSelectFragment, "top_s");
        transaction.commit();

        Fragment lifeRecordListFragment = getSupportFragmentManager().findFragmentByTag("");
        if (lifeRecordListFragment == null) {
            lifeRecordListFragment = ObserveOrParentRecordListFragment.newInstance(type);
        }
        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.replace(R.id.j2, lifeRecordListFragment);
        transaction2.commit();
    }
}
