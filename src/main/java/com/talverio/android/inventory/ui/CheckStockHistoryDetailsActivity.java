/*
 * Shows the stored results of one inventory check as three tabs in a view pager: all goods,
 * automatically read items, and difference items. initViewsAndBind creates the three fragments and
 * the pager adapter. onInitViews reads the check id and starts loadData, whose response goes to
 * fillData. fillData writes a count into each tab title and hands each list to its fragment.
 * fillData calls the adapter without a null check, so initViewPager has to run before the response
 * arrives.
 */
package com.talverio.android.inventory.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.InventoryListInfo;
import com.talverio.android.inventory.net.ICRemote;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点 历史明细
 */

public class CheckStockHistoryDetailsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    @BindView(R2.id.e0)
    TabLayout mTabLayout;
    @BindView(R2.id.V0)
    ViewPager mViewPager;
    /**
     * The two lists run in parallel: the title at index i labels the fragment at index i, and the
     * adapter holds these same list objects.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(3);
    private List<String> tabTitles = new ArrayList<String>(3);
    /**
     * A value of 0 means no id was passed as a long extra.
     */
    private long inventoryId;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Tries the long extra "id" first and falls back to parsing the string extra "inventoryId"
        // only when that gives 0.
        inventoryId = getIntent().getLongExtra("id", 0);
        if (inventoryId == 0) {
            inventoryId = Utility.parseLongSafe(getIntent().getStringExtra("inventoryId"));
        }
        loadData();
    }

    private void loadData() {
        showLoading();
        // Loading is dismissed on every response; on failure or null data the tabs keep their
        // plain titles and the fragments get no data.
        ICRemote.getInventoryBillInfo(this, inventoryId, new INetStdCallback<StdResponse<InventoryListInfo>>() {
            @Override
            public void onResponse(StdResponse<InventoryListInfo> response) {
                dismissLoading();
                if (response.isSuccess() && response.getData() != null) {
                    InventoryListInfo inventoryListInfo = response.getData();
                    fillData(inventoryListInfo);
                }
            }
        });
    }

    /**
     * Tab titles assume the fixed order all, auto, difference set up in initViewPager. The all and
     * difference counts sum the goods of every category, so with two categories of 3 and 4
     * goods the tab shows 7.
     */
    private void fillData(InventoryListInfo inventoryListInfo) {
        List<GoodsBillCategoryModel> allGoods = inventoryListInfo.getAllGoodsList();
        // A null or empty list leaves the first tab titled "全部" and its fragment untouched.
        if (allGoods != null && !allGoods.isEmpty()) {
            adapter.setTabTitle(0, String.format("全部(%d)", countGoods(allGoods)));
            if (allGoodsFragment != null)
                allGoodsFragment.setData(allGoods);
        }


        List<GoodsModel> recognitionList = inventoryListInfo.getRecognitionGoodsList();
        List<GoodsModel> noRecognitionList = inventoryListInfo.getNoRecognitionGoodsList();

        // The auto count adds both list sizes, so 2 read and 5 unread items give "自动项(7)". Unlike
        // the other two tabs, this title is set even when the count is 0.
        int count = 0;
        if (recognitionList != null && !recognitionList.isEmpty()) {
            count += recognitionList.size();
        }

        if (noRecognitionList != null && !noRecognitionList.isEmpty()) {
            count += noRecognitionList.size();
        }

        adapter.setTabTitle(1, String.format("自动项(%d)", count));
        // Both lists are passed even when null, because the fragment's setData skips null or empty
        // lists itself.
        if (hufFragment != null)
            hufFragment.setData(inventoryListInfo.getRecognitionGoodsList(), inventoryListInfo.getNoRecognitionGoodsList());

        List<GoodsBillCategoryModel> differenceList = inventoryListInfo.getDifferenceGoodsList();
        // As with the first tab, an empty difference list leaves the plain title and no data in
        // the fragment.
        if (differenceList != null && !differenceList.isEmpty()) {

            adapter.setTabTitle(2, String.format("差异项(%d)", countGoods(differenceList)));
            if (differenceFragment != null)
                differenceFragment.setData(differenceList);
        }

    }

    private int countGoods(List<GoodsBillCategoryModel> categories) {
        int total = 0;
        for (GoodsBillCategoryModel category : categories) {
            total += category.getGoodsList().size();
        }
        return total;
    }

    /**
     * The first and third tabs use two separate instances of the same fragment class.
     */
    private CheckStockHistoryDetailsManFragment allGoodsFragment;
    private CheckStockHistoryDetailsHufFragment hufFragment;
    private CheckStockHistoryDetailsManFragment differenceFragment;

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText(getIntent().getStringExtra("str"));
        initViewPager();
    }

    /**
     * Each null check adds a fragment and its title together, which keeps both lists in the order
     * all, auto, difference that fillData's indexes 0, 1 and 2 assume.
     */
    private void initViewPager() {
        if (allGoodsFragment == null) {
            tabTitles.add("全部");
            allGoodsFragment = CheckStockHistoryDetailsManFragment.newInstance();
            fragments.add(allGoodsFragment);
        }
        if (hufFragment == null) {
            tabTitles.add("自动项");
            hufFragment = CheckStockHistoryDetailsHufFragment.newInstance();
            fragments.add(hufFragment);
        }
        if (differenceFragment == null) {
            tabTitles.add("差异项");
            differenceFragment = CheckStockHistoryDetailsManFragment.newInstance();
            fragments.add(differenceFragment);
        }


        // A limit equal to the page count (3) keeps every page created and retained. Each
        // fragment's setData uses views or adapters that exist only after that fragment's views
        // are bound.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The adapter is stored in a field as it is set, because fillData later calls setTabTitle
        // on it.
        mViewPager.setAdapter(adapter = new VpagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After this call the tab labels come from getPageTitle, and they are read again whenever
        // the adapter reports a data change.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private VpagerAdapter adapter;

    /**
     * Because it keeps the activity's own lists rather than copies, setTabTitle edits tabTitles
     * directly.
     */
    private class VpagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public VpagerAdapter(FragmentManager fm, List list, List titles) {
            super(fm);
            this.titles = titles;
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setTabTitle(int position, String title) {
            // An index outside the title list is ignored, so no exception is thrown.
            if (position < 0 || position >= titles.size()) return;
            titles.set(position, title);
            // Tells the attached TabLayout to rebuild its labels; existing pages stay in place
            // because getItemPosition is not overridden.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
