/*
 * Line chart that adds a grid of legends, one per visible series, whose taps turn series on and
 * off. It also wires the inherited legend adapter so that its first two entries switch between the
 * income and payment lines. Each legend tap updates the checked state, disables touch and redraws
 * through refreshChart, which turns touch back on. onDataChanged rebuilds the series legends from
 * the chart data each time setChartData runs, as long as the builder enables them.
 */
package com.talverio.android.datacenter.ui.chart;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.ui.adapter.LegendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：带图例，图例点击有效显示数据
 */
public class LineChartSelectFragment extends LineChartFragment {
    private RecyclerView legendRecycler;
    private LegendAdapter legendAdapter2;
    private List<LegendBean> legends;

    public static LineChartSelectFragment newInstance(ChartBuilder builder) {
        LineChartSelectFragment fragment = new LineChartSelectFragment();
        Bundle args = new Bundle();
        // putSerializable requires ChartBuilder to be Serializable; the builder travels in the
        // arguments under the key "obj".
        args.putSerializable("obj", builder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o;
    }

    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        legendRecycler = (RecyclerView) v.findViewById(R.id.Q);

        // The two-entry legend handler is attached only when legend clicks are enabled and the
        // inherited adapter exists.
        if (chartBuilder.isEabledLegendClcik()) {
            if (legendAdapter != null) {
                legendAdapter.setOnClickItemListener((position, isChecked) -> {
                    LineChartSelectFragment.this.onOrgLegendChecked(position, isChecked);
                });
            }
        }

        legends = new ArrayList<>();
        // Four columns. The adapter shares the legends list, which onDataChanged refills in place,
        // so the adapter's reference stays valid.
        legendAdapter2 = new LegendAdapter(legends, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        legendRecycler.setLayoutManager(gridLayoutManager);
        legendRecycler.setHasFixedSize(true);
        legendRecycler.setNestedScrollingEnabled(false);
        legendRecycler.setAdapter(legendAdapter2);
        legendAdapter2.setOnClickItemListener((position, isChecked) -> {
            onYLegendChecked(position, isChecked);
        });
    }

    /**
     * 网点图例选中事件
     *
     * @param position
     * @param isChecked
     */
    private void onOrgLegendChecked(int position, boolean isChecked) {
        // With fewer than two entries nothing changes and the chart is not redrawn. For a tap on
        // entry 0 or 1, the other one gets the opposite state: checking entry 0 unchecks entry 1,
        // and unchecking it checks entry 1.
        if (legendList == null || legendList.size() < 2) {
            return;
        }
        /**
         * 这里有个特殊逻辑，就是两个网点图例至少要有一个选中，不允许同时不选中
         */
        if (position == 0) {
            legendList.get(1).setChecked(!isChecked);
        } else {
            legendList.get(0).setChecked(!isChecked);
        }

        chart.setTouchEnabled(false);
        refreshChart();
    }

    /**
     * y轴图例选中事件
     *
     * @param position
     * @param isChecked
     */
    private void onYLegendChecked(int position, boolean isChecked) {
        // position indexes chartData's series directly, because onDataChanged builds the legends
        // from index 0 in the same order; the LegendAdapter has already flipped its own
        // LegendBean.
        if (chartData == null) {
            return;
        }

        List<ChartDataBean.LineYdata> list = chartData.getYyList();
        list.get(position).setChecked(isChecked);

        chart.setTouchEnabled(false);
        refreshChart();
    }

    @Override
    protected boolean isLegendChecked() {
        // Entry 0's state selects the income data; with no legend list the chart shows income.
        if (legendList != null && legendList.get(0) != null) {
            return legendList.get(0).isChecked();
        }
        return true;
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // When the builder does not enable this view, the legends are left as they were.
        if (!chartBuilder.isShowLineOrgView()) {
            return;
        }

        legends.clear();
        // Only the first getLineCount series get a legend, so the cap of six under show type 100
        // applies here too.
        for (int i = 0; i < getLineCount(); i++) {
            ChartDataBean.LineYdata data = chartData.getYyList().get(i);
            legends.add(new LegendBean(data.getLabel(), data.getColor(), data.isChecked()));
        }
        legendAdapter2.notifyDataSetChanged();
    }
}
