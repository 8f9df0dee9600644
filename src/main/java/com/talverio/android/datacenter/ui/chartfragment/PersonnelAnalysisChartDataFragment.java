/*
 * Shows two charts and a two-column statistics table for a set of organizations. updateChart
 * stores the organization ids and type, then starts two independent requests. The labor cost
 * response fills the bar chart and the table, and the staff turnover response fills the line
 * chart. Both requests run on an I/O thread, deliver on the main thread and are disposed with the
 * activity's lifecycle. Picking a different type in the line chart reruns only the turnover
 * request, reusing the ids and type kept from the last updateChart call, so updateChart must run
 * before the first selection.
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
import com.talverio.android.datacenter.ui.chart.LineChartSelectFragment;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.utils.ChartUtil;
import com.talverio.android.datacenter.utils.DataFactory;
import com.talverio.android.datacenter.widget.YValueFormatter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonnelAnalysisChartDataFragment extends BaseChartDataFragment {

    /**
     * 人均人力成本
     */
    private MultiBarChatFragment barChartFragment;
    /**
     * 人员流动率
     */
    private LineChartSelectFragment lineChartFragment;

    private RecyclerView recyclerView;

    /**
     * Backing list of the table adapter. It is emptied and refilled in place, never replaced,
     * because the adapter holds this same instance.
     */
    private ArrayList<TableBean> tableData = new ArrayList<>();
    private StatisticsTableAdapter tableAdapter;

    /**
     * Filter from the most recent updateChart call, kept so loadFlowRate can be rerun from the
     * line chart's selection listener without new arguments.
     */
    private List<Long> orgIds;
    private int type;

    /**
     * Requests labor costs for the given organizations, with the ids serialized to a JSON array by
     * the shared Gson instance, plus the type and month.
     */
    private void loadOrganizeCost(List<Long> orgIds, int type, long monthTime) {
        DataCenterApiManager.fetchLaborCosts(NetUtils.getGson().toJson(orgIds), type, monthTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>(){
                    @Override
                    public void onNext(FinanceBean data) {
                        List<OrgainzeBean> organizes = data.getOrganizes();
                        if(organizes != null && !organizes.isEmpty()){
                            // Reverses the received list in place, so the last organization
                            // returned becomes index 0 on the x axis; e.g. names [A, B, C] plot as
                            // C at x=0, B at x=1, A at x=2.
                            Collections.reverse(organizes);
                            ArrayList<PointData> pointDatas = new ArrayList<>();
                            ArrayList<String> xValuesBarChart = new ArrayList<>();
                            for(int i = 0;i < organizes.size();i++){
                                OrgainzeBean orgainzeBean = organizes.get(i);
                                xValuesBarChart.add(orgainzeBean.getName());
                                // Each bar's x value is its index in the reversed list, and its y
                                // value is the cost passed through ChartUtil.toYuan, the same
                                // conversion applied to the axis maximum below.
                                pointDatas.add(new PointData(i, ChartUtil.toYuan(orgainzeBean.getLaborCosts())));
                            }
                            if (barChartFragment != null) {
                                barChartFragment.setChartData(new ChartDataBean(ChartUtil.toYuan(data.getyMax_1()), xValuesBarChart, pointDatas));
                            }
                        }
                        //添加数据
                        tableData.clear();
                        tableData.addAll(DataFactory.createStaffTable(data.getEmployees(),ChartUtil.formatTwoDecimals(data.getSalary())));
                        tableAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Reloads the turnover line chart for the stored ids and type. The chart type is read from the
     * line chart fragment at call time, so a new selection is picked up without being passed in.
     */
    private void loadFlowRate() {
        // Until initViewsAndBind creates the line chart there is nothing to fill, so no request is
        // made.
        if (lineChartFragment == null) {
            return;
        }
        int chartType = lineChartFragment.getChartType();
        DataCenterApiManager.fetchStaffTurnover(NetUtils.getGson().toJson(orgIds), type,chartType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>(){
                    @Override
                    public void onNext(FinanceBean data) {
                        List<FinanceBean.Flow> flowList = data.getFlowing();
                        if (flowList != null && !flowList.isEmpty()){
                            ArrayList<String> xValues = new ArrayList<>();
                            List<ChartDataBean.LineYdata> yDataList = new ArrayList<>();
                            ArrayList<PointData> yValues1 = new ArrayList<>();
                            for(int i = 0;i < flowList.size();i++){
                                FinanceBean.Flow flow = flowList.get(i);
                                // One point per returned month, with x taken from the list index
                                // so points keep the order the server sent.
                                xValues.add(flow.getMonth());
                                yValues1.add(new PointData(i,ChartUtil.centsToYuan(flow.getFlow())));
                            }
                            // All points go into a single series drawn in the color resource
                            // R.color.h.
                            yDataList.add(new ChartDataBean.LineYdata("人员流动率",ChartUtil.getColorHexString(getActivity(), R.color.h),yValues1));
                            if (lineChartFragment != null) {
                                lineChartFragment.setChartData(new ChartDataBean(ChartUtil.toYuan(data.getyMax_1()), xValues, yDataList));
                            }
                        }
                    }
                });
    }

    /**
     * Builds the two-column grid over tableData. It runs from initViewsAndBind and must run before
     * anything calls notifyDataSetChanged on tableAdapter.
     */
    private void initTable() {
        tableAdapter = new StatisticsTableAdapter(tableData, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(tableAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Gives each cell 20dp above and below, converted to pixels for the current
                // display.
                outRect.top = outRect.bottom = DisplayUtil.dip2px(parent.getContext(), 20);
            }
        });
    }


    public static PersonnelAnalysisChartDataFragment newInstance() {
        return new PersonnelAnalysisChartDataFragment();
    }

    /**
     * Fills the table with placeholder values of zero employees and zero salary until real data
     * arrives. It uses tableAdapter, so initTable must already have run.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tableData.clear();
        tableData.addAll(DataFactory.createStaffTable(0, ChartUtil.formatTwoDecimals(0f)));
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        // recyclerView must be found before initTable, which configures it.
        recyclerView = view.findViewById(R.id.x);
        initTable();

        // 人均人力成本
        ChartBuilder chartBuilder = new ChartBuilder();
        chartBuilder.setTitle("人均人力成本（元）");
        chartBuilder.setValueFormatterY(new YValueFormatter(100));
        chartBuilder.setEabledClcik(true);
        chartBuilder.setSmallBarXCount(6);
        chartBuilder.setBarColors(R.color.e);
        barChartFragment = MultiBarChatFragment.newInstance(chartBuilder);
        // The bar chart is placed into its own container in this fragment's layout, separate from
        // the line chart's.
        replaceFragment(R.id.d,barChartFragment);

        //人员流动率
        ChartBuilder lineChartBuilder= new ChartBuilder();
        lineChartBuilder.setTitle("人员流动率");
        lineChartBuilder.setFormatterType(102);
        lineChartBuilder.setYUnit("%");
        lineChartBuilder.setEabledMarkerView(true);
        lineChartBuilder.setDrawCircle(false);
        lineChartFragment = LineChartSelectFragment.newInstance(lineChartBuilder);
        replaceFragment(R.id.e, lineChartFragment);
        // The selected type is not used here; loadFlowRate reads the current type back from the
        // fragment.
        lineChartFragment.setOnSelectedListener(type -> onLineTypeSelected(type));

    }

    private void onLineTypeSelected(int type){
        loadFlowRate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l;
    }

    @Override
    protected void updateChart(List<Long> orgIds, int type, long monthTime, long stopTime) {
        this.orgIds = orgIds;
        this.type = type;
        //人力成本
        loadOrganizeCost(orgIds,type,monthTime);
        //人员流动率
        loadFlowRate();
    }
}
