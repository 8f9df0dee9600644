/*
 * Hosts MyCertificateListFragment in the layout's container and sets the toolbar and a "my
 * certificates" title.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class MyCertificateListActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate_list;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container rather than stacking a second
        // one.
        fragmentTransaction.replace(R.id.container, MyCertificateListFragment.newInstance(), "");
        fragmentTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("我的证书");
    }
}
