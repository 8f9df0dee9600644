/*
 * Renders a fixed analysis of centres: a four-column count table, a bar chart of centre counts per
 * region entry, and two integer pie charts, one by operating period and one by centre type.
 * initViewsAndBind finds the views, builds the table adapter and embeds the three chart fragments.
 * initViews then clears the table and starts a request with no parameters. Its DataAnalysisBean
 * goes to bindData on the main thread. updateChart has an empty body, so filter changes do not
 * trigger a reload here.
 */
package com.talverio.android.datacenter.ui.chartfragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.utils.DisplayUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.DataAnalysisBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.bean.TableBean;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.adapter.StatisticsTableAdapter;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.ui.chart.PieChartFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GardenAnalysisChartDataFragment extends BaseChartDataFragment {

    /**
     * Rows for tableAdapter. bindData only appends to this list; it is emptied in initViews, just
     * before the request starts.
     */
    private ArrayList<TableBean> tableData = new ArrayList<>();
    private StatisticsTableAdapter tableAdapter;
    private MultiBarChatFragment regionBarChart;
    private PieChartFragment operationPeriodPie;
    private PieChartFragment centreTypePie;
    private TextView periodCountView;
    private RecyclerView recyclerView;

    /**
     * Four grid columns; each cell gets a 20dp top offset and no bottom offset, so consecutive
     * rows are 20dp apart.
     */
    private void initTable() {
        tableAdapter = new StatisticsTableAdapter(tableData, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(tableAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                int padding = DisplayUtil.dip2px(parent.getContext(), 20);
                outRect.top = padding;
            }
        });
    }


    public static GardenAnalysisChartDataFragment newInstance() {
        return new GardenAnalysisChartDataFragment();
    }

    /**
     * Fills the three charts, the table rows and the period total from one response. It runs on
     * the main thread because initViews observes on the main thread.
     */
    private void bindData(DataAnalysisBean bean) {
        // A null result list leaves the bar chart untouched. An empty list still sends empty names
        // and an empty series.
        if (bean.getResultList() != null) {
            // Reverses before indexing, so the first bar is the last entry of the response:
            // entries [X, Y] become x labels [Y, X].
            Collections.reverse(bean.getResultList());
            List<String> xArray = new ArrayList<>();
            ArrayList<PointData> level1List =  new ArrayList<>();
            for (int index = 0; index < bean.getResultList().size(); index++) {
                DataAnalysisBean.CityBean sampleDataBean = bean.getResultList().get(index);
                xArray.add(sampleDataBean.getName());
                level1List.add(new PointData(index, sampleDataBean.getCentreCount()));
            }
            // A single series is wrapped in the array, with bean.getMax() as the y maximum.
            ArrayList[] arrayLists = new ArrayList[]{level1List};
            regionBarChart.setChartData(new ChartDataBean(bean.getMax(), xArray, arrayLists));
        }

        ArrayList<PointData> values = new ArrayList<>();
        if (bean.getCountByPeroidList() != null) {
            for (int i = 0; i < bean.getCountByPeroidList().size(); i++) {
                DataAnalysisBean.CenterBean centerBean = bean.getCountByPeroidList().get(i);
                // The legend label is the name, two spaces, then ChartUtil.formatPercent of this
                // count over getTotalPeroid(). The slice's own name is kept separately as the
                // first PointData argument.
                String name = String.format("%s  %s", centerBean.getName(), ChartUtil.formatPercent(centerBean.getCount(), bean.getTotalPeroid()));
                PointData pointData = new PointData(centerBean.getName(), name, centerBean.getCount(), centerBean.getColorSize());
                values.add(pointData);
                // Each period entry also becomes a table row, and the count is cast to int, which
                // truncates toward zero.
                tableData.add(new TableBean((int) centerBean.getCount(), centerBean.getName()));
            }
        }
        if (operationPeriodPie != null) {
            // This is set even when the period list is null, in which case the pie gets an empty
            // data set.
            operationPeriodPie.setChartData(new ChartDataBean(values));
        }

        // A fresh list is required here, because the first list has already been handed to
        // operationPeriodPie.
        values = new ArrayList<>();
        if (bean.getCountByCentretypeList() != null) {
            for (int i = 0; i < bean.getCountByCentretypeList().size(); i++) {
                DataAnalysisBean.CenterBean centerBean = bean.getCountByCentretypeList().get(i);
                // The percentages in this pie are taken over getTotalCentre(), not over the period
                // total used above.
                String name = String.format("%s  %s", centerBean.getName(), ChartUtil.formatPercent(centerBean.getCount(), bean.getTotalCentre()));
                PointData pointData = new PointData(centerBean.getName(), name, centerBean.getCount(), centerBean.getColorSize());
                values.add(pointData);
                // Centre-type rows are added after all period rows, so the table holds period rows
                // first and then type rows.
                tableData.add(new TableBean((int) centerBean.getCount(), centerBean.getName()));
            }
        }
        if (centreTypePie != null) {
            centreTypePie.setChartData(new ChartDataBean(values));
        }

        // Shows the period total as plain text, for example a total of 12 appears as "12".
        periodCountView.setText(String.valueOf(bean.getTotalPeroid()));
        // A single notify covers every row appended in both loops.
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tableData.clear();
        // The request takes no arguments. AutoDispose ties the subscription to the hosting
        // activity's lifecycle, and the result is handed to bindData on the main thread.
        Observable<DataAnalysisBean> observable = DataCenterApiManager.fetchGardenAnalysis();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<DataAnalysisBean>() {
                    @Override
                    public void onNext(DataAnalysisBean bean) {
                        bindData(bean);
                    }
                });
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // periodCountView and recyclerView must be found before initTable and bindData use them.
        periodCountView = view.findViewById(R.id.J);
        recyclerView = view.findViewById(R.id.x);
        initTable();

        int containerId = R.id.d;
        ChartBuilder builder = new ChartBuilder();
        builder.setTitle("园所分布");
        builder.setValueFormatterY(new YValueFormatter(101));
        builder.setEabledClcik(true);
        builder.setSmallBarXCount(6);
        builder.setBarColors(R.color.e);
        regionBarChart = MultiBarChatFragment.newInstance(builder);
        replaceFragment(containerId, regionBarChart);

         containerId = R.id.e;
        builder = new ChartBuilder();
        builder.setTitle("运营时期占比");
        // Both pies are configured the same way except for title and container: integer values, an
        // empty center number, a non-clickable legend with two entries per row.
        builder.setPieChartInteger(true);
        builder.setPieCenterText(new ChartBuilder.PieCenterText("", "园所总数"));
        builder.setFormatterType(101);
        builder.setEableLegend(true);
        builder.setEabledLegendClcik(false);
        builder.setLegendForm(101);
        builder.setLegendHorizonCount(2);
        operationPeriodPie = PieChartFragment.newInstance(builder);
        replaceFragment(containerId, operationPeriodPie);

         containerId = R.id.f;
        builder = new ChartBuilder();
        builder.setTitle("中心类型占比");
        builder.setPieChartInteger(true);
        builder.setPieCenterText(new ChartBuilder.PieCenterText("", "园所总数"));
        builder.setFormatterType(101);
        builder.setEableLegend(true);
        builder.setEabledLegendClcik(false);
        builder.setLegendForm(101);
        builder.setLegendHorizonCount(2);
        centreTypePie = PieChartFragment.newInstance(builder);
        replaceFragment(containerId, centreTypePie);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j;
    }


    @Override
    @Deprecated
    protected void updateChart(List<Long> orgIds, int analysisType, long startTime, long endTime) {

    }

}
