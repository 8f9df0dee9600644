/*
 * Renders a fixed-asset summary: a two-column statistics table, a bar chart with one bar per
 * organization entry, and a pie chart with one slice per asset type. initViewsAndBind finds the
 * RecyclerView, builds the table adapter and embeds both chart fragments. updateChart sends the
 * selected organization ids as JSON and requests the analysis on the io scheduler. Each
 * FinanceBean that arrives is handed to bindData on the main thread, which rebuilds tableData in
 * place and passes new ChartDataBean objects to whichever chart fragments exist.
 */
package com.talverio.android.datacenter.ui.chartfragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.net.NetUtils;
import com.smart.android.utils.DisplayUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.bean.OrgainzeBean;
import com.talverio.android.datacenter.bean.PointData;
import com.talverio.android.datacenter.bean.TableBean;
import com.talverio.android.datacenter.ui.BaseChartDataFragment;
import com.talverio.android.datacenter.ui.adapter.StatisticsTableAdapter;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.ui.chart.PieChartFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.utils.DataFactory;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FixedAssetsChartCenterFragment extends BaseChartDataFragment {

    /**
     * Backing rows for tableAdapter; each refresh clears and refills this same list in place and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<TableBean> tableData = new ArrayList<>();
    private StatisticsTableAdapter tableAdapter;
    private MultiBarChatFragment assetsBarChart;
    private PieChartFragment assetsPieChart;
    private RecyclerView recyclerView;

    /**
     * Needs recyclerView to be assigned first, which initViewsAndBind does just before calling
     * this.
     */
    private void initTable() {
        tableAdapter = new StatisticsTableAdapter(tableData, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(tableAdapter);
        // Uses the position-based getItemOffsets overload and gives each cell 20dp above and 20dp
        // below, so two stacked rows end up 40dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                int padding = DisplayUtil.dip2px(parent.getContext(), 20);
                outRect.bottom = outRect.top = padding;
            }
        });
    }

    public static FixedAssetsChartCenterFragment newInstance() {
        return new FixedAssetsChartCenterFragment();
    }

    private void bindData(FinanceBean bean) {
        // Cleared before refilling so the table always shows only the latest response.
        tableData.clear();

        tableData.addAll(DataFactory.createAssetTable(
                bean.getAssetsAmount(),
                ChartUtil.formatTwoDecimals(bean.getAssetsPrice())));
        tableAdapter.notifyDataSetChanged();

        // Bars are rebuilt only when the response has organization entries; a null or empty list
        // leaves the bar chart as it was.
        List<OrgainzeBean> data = bean.getOrganizes();
        if (data != null && !data.isEmpty()) {
            // Reverses the list before indexing, so the x order is the reverse of the response
            // order: entries [A, B, C] become names [C, B, A], with C at x index 0.
            Collections.reverse(data);
            ArrayList<String> names = new ArrayList<>();
            ArrayList<PointData> yValues = new ArrayList();

            for (int index = 0; index < data.size(); index++) {
                OrgainzeBean sampleDataBean = data.get(index);
                names.add(sampleDataBean.getName());
                // The x index of each PointData matches the position of its name in names, which
                // is how a bar is paired with its label.
                yValues.add(new PointData(index, ChartUtil.toYuan(sampleDataBean.getAssetsPrice())));
            }
            // Null until initViewsAndBind has created the fragment.
            if (assetsBarChart != null) {
                // One series is wrapped in the array, which fits the single bar color set in
                // initViewsAndBind, and the y maximum comes from getyMax_1 passed through the same
                // toYuan conversion as the bar values.
                ChartDataBean chartData = new ChartDataBean(
                        ChartUtil.toYuan(bean.getyMax_1()),
                        names,
                        new ArrayList[]{yValues});
                assetsBarChart.setChartData(chartData);
            }
        }

        List<FinanceBean.Asset> assets = bean.getAssets();
        // Created even when there are no assets, so a null or empty asset list sends an empty data
        // set to the pie and clears it.
        ArrayList<PointData> values = new ArrayList<>();
        if (assets != null && !assets.isEmpty()) {
            for (int index = 0; index < assets.size(); index++) {
                FinanceBean.Asset sampleDataBean = assets.get(index);
                // The value is converted once and used twice: as the float slice size and as the
                // double value carried with it. The label argument is the empty string.
                double sum = ChartUtil.centsToYuan(sampleDataBean.getMoney());
                values.add(new PointData(
                        sampleDataBean.getAssetTypeName(),
                        "",
                        (float) sum,
                        sum,
                        sampleDataBean.getColor()));
            }
        }
        if (assetsPieChart != null) {
            ChartDataBean chartData = new ChartDataBean(values);
            assetsPieChart.setChartData(chartData);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Seeds the table with a zero amount and a zero price, so it has rows before the first
        // response arrives.
        tableData.clear();
        tableData.addAll(DataFactory.createAssetTable(0, ChartUtil.formatTwoDecimals(0.0F)));
        tableAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // Must be assigned before initTable runs, because initTable configures this view.
        recyclerView = view.findViewById(R.id.x);
        initTable();
        // A separate builder is created for each chart, so settings from the bar chart do not
        // carry over to the pie.
        ChartBuilder chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("固定资产分析（元）");
        chartBuilder.setEabledClcik(true);
        chartBuilder.setValueFormatterY(new YValueFormatter(100));
        chartBuilder.setSmallBarXCount(6);
        chartBuilder.setBarColors(R.color.e);
        assetsBarChart = MultiBarChatFragment.newInstance(chartBuilder);
        replaceFragment(R.id.d, assetsBarChart);

        chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("资产类别组成分析");
        // The pie's center text starts at "0.00".
        chartBuilder.setPieCenterText(new ChartBuilder.PieCenterText("0.00", "资产总额(元)"));
        chartBuilder.setEableLegend(true);
        chartBuilder.setEabledLegendClcik(true);
        chartBuilder.setFormatterType(100);
        chartBuilder.setLegendForm(101);
        chartBuilder.setLegendHorizonCount(3);
        assetsPieChart = PieChartFragment.newInstance(chartBuilder);

        // Both chart fragments are placed into their layout containers here, and this is the point
        // where the null checks in bindData start to pass.
        replaceFragment(R.id.e, assetsPieChart);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i;
    }

    @Override
    protected void updateChart(List<Long> orgIds, int analysisType, long startTime, long endTime) {
        // Gson writes the id list as a JSON array, for example ids 3 and 7 become "[3,7]"; only
        // this string and analysisType are sent in the request.
        String json = NetUtils.getGson().toJson(orgIds);
        Observable<FinanceBean> observable = DataCenterApiManager.fetchAssetsAnalysis(json, analysisType);
        // The request runs on the io scheduler and results arrive on the main thread, which is why
        // bindData can touch views. AutoDispose ties the subscription to the hosting activity's
        // lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean bean) {
                        bindData(bean);
                    }
                });
    }
}
