/*
 * Full-screen page for a single chart. launch puts the chart data and the ChartBuilder into the
 * intent. initViewsAndBind moves the builder's title into the page title, removes the builder's
 * own title, click and toggle, and picks a chart fragment by chart type. The data is set into that
 * fragment a moment later. For the line chart (type 100), each selection change fetches cash trend
 * data for the builder's filter and pushes it into the same fragment.
 */
package com.talverio.android.datacenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.datacenter.R;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.ChartDataBean;
import com.talverio.android.datacenter.bean.FinanceBean;
import com.talverio.android.datacenter.ui.chart.LineChartSelectFragment;
import com.talverio.android.datacenter.ui.chart.MultiBarChatFragment;
import com.talverio.android.datacenter.ui.chart.StackedBarFragment;
import com.talverio.android.datacenter.utils.DataFactory;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 全屏页面
 * </pre>
 */

public class ChartFullSceeenActivity extends BaseActivity {

    private ChartDataBean chartData;
    private ChartBuilder chartBuilder;
    private BaseChartFragment chartFragment;

    /**
     * Both objects travel as Serializable extras under "obj" and "obj_2", the keys
     * initViewsAndBind reads back.
     */
    public static void launch(Context context, ChartDataBean chartData, ChartBuilder chartBuilder) {
        Intent intent = new Intent(context, ChartFullSceeenActivity.class);
        intent.putExtra("obj", chartData);
        intent.putExtra("obj_2", chartBuilder);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        chartData = (ChartDataBean) getIntent().getSerializableExtra("obj");

        // A missing builder becomes a default one, so the title and type checks below always have
        // a builder to read.
        if ((chartBuilder = (ChartBuilder) getIntent().getSerializableExtra("obj_2")) == null) {
            chartBuilder = new ChartBuilder();
        }

        // The title is copied to the page before it is blanked. BaseChartFragment then hides its
        // own title row because the title is empty, and it hides the toggle because the show type
        // is 101.
        setTitleText(chartBuilder.getTitle());
        chartBuilder.setEabledClcik(false);
        chartBuilder.setChartShowType(101);
        chartBuilder.setTitle("");

        // Types 101, 103 and 100 map to the multi-bar, stacked-bar and line-select fragments; any
        // other type leaves chartFragment null.
        if (chartBuilder.getChartType() == 101) {
            chartFragment = MultiBarChatFragment.newInstance(chartBuilder);
        } else if (chartBuilder.getChartType() == 103) {
            chartFragment = StackedBarFragment.newInstance(chartBuilder);
        } else if (chartBuilder.getChartType() == 100) {
            chartFragment = LineChartSelectFragment.newInstance(chartBuilder);
            ((LineChartSelectFragment)chartFragment).setOnSelectedListener(this::onSelectChanged);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.m, chartFragment, "");
        ft.commitAllowingStateLoss();

        // 延迟设置图表数据
        new Handler().postDelayed(() -> {
            // The commit above is not run at once, so renderChartData is posted 10 ms later to
            // give the fragment a chance to attach and create its views before data is pushed in.
            renderChartData();
        }, 10);
    }

    /**
     * The selected position is not passed on; loadFinanceData reads the current type from the
     * fragment itself.
     */
    private void onSelectChanged(int position) {
        loadFinanceData();
    }

    private void loadFinanceData() {
        if (chartFragment == null) {
            return;
        }
        // This cast holds because the listener is only registered when the line-select fragment
        // was created for type 100.
        int type = ((LineChartSelectFragment) chartFragment).getChartType();
        String organizeIds = "";
        int analysisType = 0;
        // Without a filter parameter, the request goes out with an empty organize id string and
        // analysis type 0.
        if (chartBuilder.getFilterParameter() != null) {
            organizeIds = chartBuilder.getFilterParameter().organizeIds;
            analysisType = chartBuilder.getFilterParameter().analysisType;
        }
        // Fetches on the io scheduler and delivers on the main thread. AutoDispose ties the
        // subscription to the host lifecycle, so no result is handled after the page is destroyed.
        DataCenterApiManager.fetchCashTrendByOrganize(organizeIds, analysisType, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                .subscribe(new ObserverAdapter<FinanceBean>() {
                    @Override
                    public void onNext(FinanceBean financeBean) {
                        // Each response replaces the line chart's data with a new set built by
                        // DataFactory from the FinanceBean.
                        if (chartFragment != null) {
                            ((LineChartSelectFragment) chartFragment).setChartData(DataFactory.buildLineChartData(financeBean));
                        }

                    }
                });
    }

    private void renderChartData() {
        if (chartFragment == null) {
            return;
        }
        // Uses the same type checks as fragment creation, so each cast matches the instance that
        // was made.
        if (chartBuilder.getChartType() == 101) {
            ((MultiBarChatFragment) chartFragment).setChartData(chartData);
        } else if (chartBuilder.getChartType() == 103) {
            ((StackedBarFragment) chartFragment).setChartData(chartData);
        } else if (chartBuilder.getChartType() == 100) {
            ((LineChartSelectFragment) chartFragment).setChartData(chartData);
        }
    }
}
