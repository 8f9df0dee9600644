/*
 * Shows the layout R.layout.I0 and adds no behaviour of its own, since both setup hooks only call
 * the base class.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

public class SpecialAddActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.I0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

    }
}
