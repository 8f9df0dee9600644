/*
 * Opens a search screen for one teaching activity: it reads the "id" extra, 0 when absent, and
 * places a SearchElecActFragment built with that id into fl_container.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

public class SearchElecActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_elec;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        Intent intent =getIntent();
        long activityId = intent.getLongExtra("id",0);

        SearchElecActFragment listFragment = SearchElecActFragment.newInstance(activityId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in fl_container before adding the new one.
        transaction.replace(R.id.fl_container, listFragment, "");
        transaction.commit();
    }
}
