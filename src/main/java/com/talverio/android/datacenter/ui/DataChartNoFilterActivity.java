/*
 * Shows the park analysis chart fragment under a title from the str extra, with no filter bar. The
 * fragment is created and added once during initViewsAndBind; startNoFilterPage is the launcher
 * that supplies the title.
 */
package com.talverio.android.datacenter.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.datacenter.R;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.datacenter.ui.chartfragment.GardenAnalysisChartDataFragment;

/**
 * 卡片列表不带筛选页面：
 * 1、园区分析
 */
public class DataChartNoFilterActivity extends BaseActivity {

    private BaseChartDataFragment chartFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_chart_no_filter;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // With no str extra, the title is set from a null string.
        setTitleText(getIntent().getStringExtra("str"));
        chartFragment = GardenAnalysisChartDataFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_container, chartFragment, "");
        transaction.commitAllowingStateLoss();
    }


    /**
     * Stores the title under the same str key that initViewsAndBind reads.
     */
    public static void startNoFilterPage(Context context, String title) {
        Intent intent = new Intent(context, DataChartNoFilterActivity.class);
        intent.putExtra("str", title);
        context.startActivity(intent);
    }
}
