/*
 * Statistics home page with three sections under pull to refresh: a two-bar income and expense
 * chart, a three-tab pager of GardenStateFragment tables, and a grid of report entries. Each
 * refresh sends two separate requests. The statistics index fills the chart and all three tab
 * tables, and the data-form list fills the grid. Each section is hidden when its request fails or
 * returns nothing, and the empty view shows only when both the chart and the grid are hidden.
 * Tapping a grid entry opens a filter or no-filter chart page chosen by the entry's type code.
 */
package com.talverio.android.datacenter.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.android.datacenter.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.widget.refresh.PullRefreshView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.DataFormBean;
import com.talverio.android.datacenter.bean.DataStatiscsIndexBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.bean.TableBean;
import com.talverio.android.datacenter.ui.adapter.PagersManagerAdapter;
import com.talverio.android.datacenter.ui.adapter.StatisticsTableAdapter;
import com.talverio.android.datacenter.utils.ChartHelper;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.utils.DataFactory;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc   : 统计页面
 * </pre>
 */

public class DataCenterActivity extends BaseActivity implements OnRefreshListener  {

    // 下拉刷新
    private PullRefreshView refreshView;

    // 图表
    private LinearLayout chartLayout;
    private TextView emptyView;
    private BarChart barChart;

    // 园所状态统计表
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagersManagerAdapter pagerAdapter;

    private ArrayList<TableBean> tableItems;
    private StatisticsTableAdapter tableAdapter;

    private RecyclerView tableView;
    // 表格区域
    private LinearLayout tableLayout;


    /**
     * Kept as fields so bindStatistics can push new tables into each tab directly instead of
     * looking them up through the pager.
     */
    private GardenStateFragment babyStateFragment, clueStateFragment, periodStateFragment;

    /**
     * The initial list is replaced in initViewsAndBind by a fixed-size Arrays.asList list, which
     * throws UnsupportedOperationException on add or remove.
     */
    private List<String> tabTitles = new ArrayList<>() ;

    @Override
    protected int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        refreshView = findViewById(R.id.y);
        emptyView = findViewById(R.id.F);
        chartLayout = findViewById(R.id.q);

        tableLayout = findViewById(R.id.p);

        barChart = findViewById(R.id.a);

        tabLayout = findViewById(R.id.A);
        viewPager = findViewById(R.id.P);
        tableView = (RecyclerView) findViewById(R.id.x);

        setTitleText("数据中心");

        // Titles are matched to pages by position, so this order must match the addFragment calls:
        // baby state, then clue state, then period state.
        tabTitles = Arrays.asList("在园情况", "招生情况", "开园情况");
        pagerAdapter = new PagersManagerAdapter(getSupportFragmentManager(), tabTitles);
        // Fragment
        babyStateFragment = GardenStateFragment.newInstance(2);
        pagerAdapter.addFragment(babyStateFragment);
        clueStateFragment = GardenStateFragment.newInstance(2);
        pagerAdapter.addFragment(clueStateFragment);
        periodStateFragment = GardenStateFragment.newInstance(4);
        pagerAdapter.addFragment(periodStateFragment);

        // With three pages, a limit of 3 keeps every page created while swiping between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        initTable();

        // 柱形图
        ChartBuilder chartBuilder = new ChartBuilder();
        // Only x positions 1 and 2 get labels, monthly income and monthly expense; every other x
        // value gets an empty label.
        chartBuilder.setValueFormatterX(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "当月收入";
                } else if (value == 2) {
                    return "当月支出";
                } else {
                    return "";
                }
            }
        });
        ChartHelper.setupBarChart(this, barChart, chartBuilder);

        // Nothing is loaded directly here. Data is only requested from onRefresh, so the first
        // load is left to autoRefresh.
        refreshView.setOnRefreshListener(this::onRefresh);
        refreshView.stopRefresh();
        refreshView.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * The two requests run independently and in no fixed order. Each one calls updateEmptyView on
     * both success and error, so the one that finishes last decides the final empty state.
     */
    private void loadData() {
        DataCenterApiManager.fetchStatisticsIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                .subscribe(new ObserverAdapter<DataStatiscsIndexBean>() {
                    @Override
                    public void onNext(DataStatiscsIndexBean data) {
                        // Only the index request ends the refresh, so the spinner can stop while
                        // the form request is still pending.
                        refreshView.finishRefresh();
                        // A bean without access hides the chart instead of drawing empty bars.
                        if(data.isAccess()){
                            chartLayout.setVisibility(View.VISIBLE);
                            bindStatistics(data);
                        }else{
                            chartLayout.setVisibility(View.GONE);
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshView.finishRefresh();
                        // On error the chart is hidden, but the tab tables keep whatever they last
                        // showed.
                        chartLayout.setVisibility(View.GONE);
                        updateEmptyView();
                    }
                });

        DataCenterApiManager.fetchDataForm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                .subscribe(new ObserverAdapter<DataFormBean>() {
                    @Override
                    public void onNext(DataFormBean dataFormBean) {
                        List<DataFormBean.Form> upList = dataFormBean.getUpList();
                        // A null or empty list hides the grid but keeps the old items. A non-empty
                        // list replaces all items before the redraw.
                        if(upList != null && !upList.isEmpty()){
                            tableLayout.setVisibility(View.VISIBLE);
                            tableItems.clear();
                            for(DataFormBean.Form item: upList){
                                // The form's source type becomes the TableBean type that
                                // onTableItemClick switches on.
                                tableItems.add(new TableBean(item.getName(), item.getLogo(), item.getSourceType()));
                            }
                            tableAdapter.notifyDataSetChanged();
                        }else{
                            tableLayout.setVisibility(View.GONE);
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tableLayout.setVisibility(View.GONE);
                        updateEmptyView();
                    }
                });
    }

    private void initTable() {
        tableItems = new ArrayList<>();
        tableAdapter = new StatisticsTableAdapter(tableItems, 2);

        // Four entries per grid row.
        tableView.setLayoutManager(new GridLayoutManager(this, 4));
        tableView.setHasFixedSize(true);
        tableView.setNestedScrollingEnabled(false);
        tableView.setAdapter(tableAdapter);
        tableView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
                super.getItemOffsets(outRect, pos, parent);
                // Every cell, including those in the first row, gets 20 dp of space above it.
                outRect.top = DisplayUtil.dpToPx(parent.getContext(), 20);
            }
        });

        tableAdapter.setOnClickItemListener(this::onTableItemClick);
    }


    private void onTableItemClick(int pos) {
        final String name = tableItems.get(pos).getName();
        // Types 100 to 104 and 106 open the filter page with first argument 0 and the same type
        // code. Type 105 opens the no-filter page. Any other type does nothing. pos indexes
        // tableItems directly.
        if(tableItems.get(pos).getType() == 100){
            DataChartFilterActivity.startFilterPage(this, 0, 100, name);
        }else if(tableItems.get(pos).getType() == 106){
            DataChartFilterActivity.startFilterPage(this, 0, 106, name);
        }else if(tableItems.get(pos).getType() == 101){
            DataChartFilterActivity.startFilterPage(this, 0, 101, name);
        }else if(tableItems.get(pos).getType() == 102){
            DataChartFilterActivity.startFilterPage(this, 0, 102, name);
        }else if(tableItems.get(pos).getType() == 103){
            DataChartFilterActivity.startFilterPage(this, 0, 103, name);
        }else if(tableItems.get(pos).getType() == 104){
            DataChartFilterActivity.startFilterPage(this, 0, 104, name);
        }else if(tableItems.get(pos).getType() == 105){
            DataChartNoFilterActivity.startNoFilterPage(this, name);
        }
    }

    private void bindStatistics(DataStatiscsIndexBean data){
        // 柱形图
        double totalAmount = ChartUtil.centsToYuan(data.getTotalAmount());
        // Both totals are converted with ChartUtil.centsToYuan before they are plotted.
        double refundTotalAmount = ChartUtil.centsToYuan(data.getRefundTotalAmount());

        List<PointData> barDatas = Arrays.asList(new PointData(totalAmount),
                new PointData(refundTotalAmount));

        // The axis top is based on the larger absolute value, so a negative amount still fits. For
        // totals of 1200.5 and -3000, computeAxisMax receives 3000.
        Float allMaxValue = (float) Math.max(Math.abs(totalAmount), Math.abs(refundTotalAmount));
        Float axisMax = (float) ChartUtil.computeAxisMax(allMaxValue.floatValue());
        ChartHelper.setBarData(getHostActivity(), barChart, barDatas, axisMax);

        // 园所分析 园区状态
        if(babyStateFragment != null){
            // The baby and student counts are turned into the first tab's table.
            babyStateFragment.refreshTables(DataFactory.createNurseryTable(data.getBabyCount(), data.getStudentCount()));
        }
        // 园所分析-新生情况分析 新招生情况
        if(clueStateFragment != null){
            // The new clue and new student counts fill the second tab's table.
            clueStateFragment.refreshTables(DataFactory.createNewMonthTable(data.getNewClue(), data.getNewStudent()));
        }
        // 园所分析-开园分析
        List<DataStatiscsIndexBean.GardenAnalysis> list = data.getCountByPeroidList();
        // A null or empty period list skips the refresh, so the third tab keeps its previous table
        // instead of being cleared.
        if(list != null && !list.isEmpty()){
            if(periodStateFragment != null){
                periodStateFragment.refreshTables(DataFactory.createGardenTable(list));
            }
        }
    }

    /**
     * 修改空页面显示
     */
    private void updateEmptyView() {
        // Only GONE counts as hidden, so a section that is INVISIBLE still keeps the empty view
        // away.
        if (tableLayout.getVisibility() == View.GONE
                && chartLayout.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
