/*
 * Screen that hosts the spot check list: it supplies its layout, puts a new RealiaCheckFragment
 * into the container, and sets the title.
 */
package com.talverio.android.realiacheck.ui;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.realiacheck.R;

public class RealiaCheckActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_realia_check;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so each run leaves only this fragment in the container instead
        // of stacking copies.
        ft.replace(R.id.fl_container, RealiaCheckFragment.newInstance(), "");
        ft.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("教具检查");
    }
}
