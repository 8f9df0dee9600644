/*
 * Hosts the manual stock-check screen. It puts a DoingCheckStockByMan2Fragment, built from the
 * stock id and the optional goods list in the intent, into the layout container. The title-bar
 * icon opens a search dialog fragment for the same stock. A choice made there is passed as (id,
 * realityStatus) to the manual fragment so it can update that good.
 */
package com.talverio.android.inventory.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.ui.searchfragment.SearchCheckStockFreament;

import java.util.ArrayList;

public class DoingCheckStockByMan2Activity extends BaseActivity {

    private long stockId;

    private DoingCheckStockByMan2Fragment manualFragment;
    private SearchCheckStockFreament searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.f;
    }

    private void showSearchFragment(View v) {
        FragmentManager fm = getHostActivity().getSupportFragmentManager();
        // Any earlier search fragment is dismissed and removed first, so only one is attached
        // under the "stock" tag at a time.
        if (searchFragment != null) {
            //关闭并移除上一个搜索弹窗
            searchFragment.dismiss();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(searchFragment);
            // commitAllowingStateLoss lets the change go through even after the activity state has
            // been saved, at the cost of losing it if the activity is restored.
            transaction.commitAllowingStateLoss();
            searchFragment = null;
        }
        searchFragment = SearchCheckStockFreament.newInstance(stockId);
        searchFragment.setOnChooseListener((id, realityStatus) -> forwardSearchResult(id, realityStatus));
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(searchFragment, "stock");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 刷新已找到的货物的盘库状态
     */
    private void forwardSearchResult(long id, int realityStatus) {
        // The null check covers a choice arriving before initViewsAndBind has created the manual
        // fragment.
        if (manualFragment != null)
            manualFragment.updateRealityStatus(id, realityStatus);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("人工盘库");

        setRightIcon(R.drawable.l);
        setRightEnabled(true);
        setRightClickListener(v -> showSearchFragment(v));

        stockId = getIntent().getLongExtra("longData", 0);
        // The "obj" extra is missing when the previous screen skipped, so dataList can be null
        // when passed to the fragment.
        ArrayList<GoodsModel> dataList = (ArrayList) getIntent().getSerializableExtra("obj");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        manualFragment = DoingCheckStockByMan2Fragment.newInstance(stockId, dataList);
        // replace() rather than add() keeps a single manual fragment in the container if this runs
        // again.
        transaction.replace(R.id.t, manualFragment, "");
        transaction.commit();
    }

}
