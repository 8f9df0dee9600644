/*
 * Activity that displays layout R; its setup hooks defer to BaseActivity and then look up
 * LinearLayout P.
 */
package com.smart.android.workbench.ui;

import android.widget.LinearLayout;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

public class WorkPlaceSummaryResultActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.R;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        LinearLayout count=(LinearLayout)findViewById(R.id.P);
    }
}
