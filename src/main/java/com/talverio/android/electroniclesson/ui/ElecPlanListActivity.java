/*
 * Shows a plan list screen. It reads an ElecTeachPlanBean from the "obj" extra, uses its name as
 * the title, and places a new ElecPlanListFragment in the fragment container. It finishes at once
 * when the bean is null.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecTeachPlanBean;

/**
 * 教案列表
 * <p>
 *
 */
@Deprecated
public class ElecPlanListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_plan_list;
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();

        Intent i = getIntent();
        // getExtras() is null when the intent carries no extras, so the calling screen has to
        // supply the "obj" extra.
        ElecTeachPlanBean bean = (ElecTeachPlanBean) i.getExtras().getSerializable("obj");
        if (bean == null) {
            finish();
            // The return skips the fragment setup after finish().
            return;
        }
        setTitleText(bean.getName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list fragment gets no arguments from the bean.
        ElecPlanListFragment elecPlanListFragment = ElecPlanListFragment.newInstance();
        transaction.replace(R.id.fragment_container,
                elecPlanListFragment, "");
        transaction.commit();
    }
}
