/*
 * Hosts one analysis chart fragment, chosen by the requestSource extra, above a filter bar with
 * three popups: dimension, department and month. initViewsAndBind reads the extras and sets the
 * default month range. It also builds the popups and adds the fragment. onInitViews then fetches
 * the organize dimensions and fills the popups, so initViewsAndBind must run first. The fetch
 * pre-selects the first dimension and all of its departments. The fetch result and every later
 * filter change rewrite the shared selectedIds, dimensionType, startTime and endTime. Each then
 * calls updateChart on the fragment with all four values.
 */
package com.talverio.android.datacenter.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.datacenter.R;
import com.smart.android.datacenter.R2;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.datacenter.api.DataCenterApiManager;
import com.talverio.android.datacenter.bean.OrganizeDimensionBean;
import com.talverio.android.datacenter.ui.chartfragment.BusinessCenterChartDataFragment;
import com.talverio.android.datacenter.ui.chartfragment.ChannelAnalysisChartDataFragment;
import com.talverio.android.datacenter.ui.chartfragment.FinanceChartDataFragment;
import com.talverio.android.datacenter.ui.chartfragment.FixedAssetsChartCenterFragment;
import com.talverio.android.datacenter.ui.chartfragment.MarketAnalysisChartDataFragment;
import com.talverio.android.datacenter.ui.chartfragment.PersonnelAnalysisChartDataFragment;
import com.talverio.android.datacenter.ui.popupwindow.DataSelectBean;
import com.talverio.android.datacenter.ui.popupwindow.DataSelectPopupWindow;
import com.talverio.android.datacenter.ui.popupwindow.MonthSelectPopupWindow;
import com.talverio.android.user.storage.ServerData;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 卡片列表筛选页面：
 * 1、财务分析
 * 2、固定资产分析
 * 3、人员分析
 * 4、市场分析
 * 5、渠道分析
 * 6、业务中心
 */
public class DataChartFilterActivity extends BaseActivity {

    @BindView(R2.id.tv_dimension)
    TextView tvDimension;
    @BindView(R2.id.tv_department)
    TextView tvDepartment;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.iv_select)
    ImageView ivSelect;
    @BindView(R2.id.ll_container)
    LinearLayout llContainer;
    @BindView(R2.id.line)
    View line;

    @BindView(R2.id.cl_month)
    ConstraintLayout clMonth;

    /**
     * 维度筛选
     */
    private DataSelectPopupWindow dimensionPopup;

    /**
     * 部门筛选
     */
    private DataSelectPopupWindow departmentPopup;

    /**
     * 月份筛选
     */
    private MonthSelectPopupWindow monthPopup;

    /**
     * Passed unchanged to the dimension fetch; stays 0 unless both the departmentAble and
     * requestSource extras are present.
     */
    private int departmentAble;

    /**
     * 100:财务分析，101:固定资产分析，102:人员分析，103:市场分析，104:渠道分析，106:业务中心
     */
    private int requestSource;

    /**
     * Stays null when requestSource matches none of the handled codes, and every updateChart call
     * is then skipped.
     */
    private BaseChartDataFragment chartFragment = null;

    /**
     * Filled by the fetch and searched by type when a dimension is picked, to rebuild that
     * dimension's department list.
     */
    private List<OrganizeDimensionBean> dimensionList = new ArrayList<>();

    /**
     * The same list object goes to every updateChart call and is cleared and refilled in place on
     * each new selection.
     */
    private List<Long> selectedIds = new ArrayList<>();

    /**
     * Type of the chosen dimension; it is 0 until the fetch or a popup selection sets it.
     */
    private int dimensionType;

    /**
     * Start and end of the month filter, first set to the same default instant and then replaced
     * by the month popup's range.
     */
    private long startTime;

    private long endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_chart_filter;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The result is delivered on the main thread because onNext touches views and popups, and
        // AutoDispose ends the subscription with the activity's lifecycle.
        DataCenterApiManager.fetchOrganizeDimensions(departmentAble, requestSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<List<OrganizeDimensionBean>>() {
                    @Override
                    public void onNext(List<OrganizeDimensionBean> organizeDimensionBeans) {
                        // Appends rather than replaces; the list is empty before the first
                        // delivery.
                        dimensionList.addAll(organizeDimensionBeans);
                        //维度
                        List<DataSelectBean> beanList = new ArrayList<>();
                        for (OrganizeDimensionBean bean : dimensionList) {
                            DataSelectBean selectBean = new DataSelectBean();
                            selectBean.id = bean.getType();
                            selectBean.name = bean.getTypeStr();
                            beanList.add(selectBean);
                        }
                        dimensionPopup.setItems(beanList);
                        // With an empty result no default is chosen, so the department popup stays
                        // unfilled and updateChart still runs with an empty id list and
                        // dimensionType 0.
                        if (dimensionList.size() > 0) {
                            List<OrganizeDimensionBean.DimensionBean> organizes = new ArrayList<>();
                            organizes.addAll(dimensionList.get(0).getOrganizes());
                            tvDimension.setText(dimensionList.get(0).getTypeStr());
                            dimensionType = dimensionList.get(0).getType();
                            //部门
                            List<DataSelectBean> data = new ArrayList<>();
                            for (OrganizeDimensionBean.DimensionBean bean : organizes) {
                                // Each department of the first dimension is pre-selected, which
                                // matches the department popup's select-all mode and the default
                                // text.
                                selectedIds.add(bean.getOrganizeId());
                                DataSelectBean selectBean = new DataSelectBean();
                                selectBean.id = bean.getOrganizeId();
                                selectBean.name = bean.getName();
                                data.add(selectBean);
                            }
                            departmentPopup.setItems(data);
                        }
                        if (chartFragment != null) {
                            chartFragment.updateChart(selectedIds, dimensionType, startTime, endTime);
                        }
                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Both extras are read only when both are present; otherwise both stay 0 and no chart
        // fragment is created below.
        if (getIntent().hasExtra("departmentAble") && getIntent().hasExtra("requestSource")) {
            departmentAble = getIntent().getIntExtra("departmentAble", 0);
            requestSource = getIntent().getIntExtra("requestSource", 0);
        }
        if (getIntent().hasExtra("str")) {
            setTitleText(getIntent().getStringExtra("str"));
        }
        // Builds midnight on the first day of the server-time month; for example a server time of
        // 15 March gives 1 March 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerData.DEFAULT.getServerTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        //本月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Personnel analysis defaults to the previous month and shows it as yyyy-MM; from 15 March
        // that is 1 February 00:00 and "yyyy-02".
        if (requestSource == 102) {
            //上个月
            calendar.add(Calendar.MONTH, -1);
            tvMonth.setText(DateTime.format(calendar.getTimeInMillis(), "yyyy-MM"));
        } else {
            tvMonth.setText("本月");
        }
        // Start and end are the same instant here, the first moment of the default month, until
        // the month popup supplies a real range.
        startTime = calendar.getTime().getTime();
        endTime = calendar.getTime().getTime();
        Log.e("date", DateTime.formatDateTime(startTime) + ";;;;;;" + DateTime.formatDateTime(endTime));
        //维度
        dimensionPopup = new DataSelectPopupWindow(this, false);
        dimensionPopup.setSingleListener(new DataSelectPopupWindow.SingleDataSelectListener() {
            @Override
            public void onSingleSelected(long id, String name) {

                // Cleared first so the new dimension's departments replace the old selection; if
                // no entry has a matching type, the list stays empty and the department popup
                // keeps its old items.
                selectedIds.clear();
                //点击维度则重置部门数据
                for (int i = 0; i < dimensionList.size(); i++) {
                    if (dimensionList.get(i).getType() == id) {
                        List<OrganizeDimensionBean.DimensionBean> organizes = new ArrayList<>();
                        organizes.addAll(dimensionList.get(i).getOrganizes());
                        //部门
                        List<DataSelectBean> data = new ArrayList<>();
                        for (OrganizeDimensionBean.DimensionBean bean : organizes) {
                            selectedIds.add(bean.getOrganizeId());
                            DataSelectBean selectBean = new DataSelectBean();
                            selectBean.id = bean.getOrganizeId();
                            selectBean.name = bean.getName();
                            data.add(selectBean);
                        }
                        departmentPopup.setItems(data);
                        break;
                    }
                }
                tvDimension.setText(name);
                tvDepartment.setText("全部");
                // The popup reports ids as long, and for this popup they come from the int
                // dimension types, so the cast keeps the value.
                dimensionType = (int) id;
                if (chartFragment != null) {
                    chartFragment.updateChart(selectedIds, dimensionType, startTime, endTime);
                }
            }

            @Override
            public void dismiss() {

            }
        });
        //部门
        departmentPopup = new DataSelectPopupWindow(this, true);
        departmentPopup.setSelectAll(true);
        departmentPopup.setMultListener(new DataSelectPopupWindow.MultDataSelectListener() {
            @Override
            public void onMultSelected(List<Long> ids, String names) {
                // Replaces the whole selection with the ids the multi-select popup reports.
                selectedIds.clear();
                selectedIds.addAll(ids);
                tvDepartment.setText(names);
                if (chartFragment != null) {
                    chartFragment.updateChart(selectedIds, dimensionType, startTime, endTime);
                }
            }
        });
        //月份
        monthPopup = new MonthSelectPopupWindow(this, startTime);
        monthPopup.setListener(new MonthSelectPopupWindow.MonthSelectListener() {
            @Override
            public void onRangeSelected(long startTime, long endTime, String text) {
                tvMonth.setText(text);
                // The listener's parameters shadow the fields, so the activity-qualified names are
                // needed to store the new range.
                DataChartFilterActivity.this.startTime = startTime;
                DataChartFilterActivity.this.endTime = endTime;
                if (chartFragment != null) {
                    chartFragment.updateChart(selectedIds, dimensionType, startTime, endTime);
                }
            }

            @Override
            public void dismiss() {

            }
        });
        // Maps each request code to its chart fragment; only fixed assets hides the month bar, and
        // only personnel analysis limits the month popup to a single month.
        if (requestSource == 100) {
            //请求财务分析数据
            chartFragment = FinanceChartDataFragment.newInstance();
        } else if (requestSource == 106) {
            //请求业务中心数据
            chartFragment = BusinessCenterChartDataFragment.newInstance();
        } else if (requestSource == 101) {
            //固定资产中心分析数据
            //不显示时间栏
            clMonth.setVisibility(View.GONE);
            chartFragment = FixedAssetsChartCenterFragment.newInstance();
        } else if (requestSource == 102) {
            //人员分析
            monthPopup.setSingleMode(true);
            chartFragment = PersonnelAnalysisChartDataFragment.newInstance();
        } else if (requestSource == 103) {
            //市场分析
            chartFragment = MarketAnalysisChartDataFragment.newInstance();
        } else if (requestSource == 104) {
            //渠道分析数据
            chartFragment = ChannelAnalysisChartDataFragment.newInstance();
        }
        if (chartFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_container, chartFragment, "");
            // Allows the commit even after the activity state has been saved, at the cost of
            // losing this change if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The month text itself is not bound, so only the arrow icon opens the month popup.
     */
    @OnClick({R2.id.tv_dimension, R2.id.tv_department, R2.id.iv_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_dimension) {
            showDimensionFilter();
        } else if (id == R.id.tv_department) {
            showDepartmentFilter();
        } else if (id == R.id.iv_select) {
            showMonthFilter();
        }
    }

    /**
     * Highlights the dimension label and resets the department label before showing the popup
     * under the divider line.
     */
    private void showDimensionFilter() {
        tvDepartment.setTextColor(getResources().getColor(R.color.text_normal));
        tvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_normal, 0);
        tvDimension.setTextColor(getResources().getColor(R.color.text_selected));
        tvDimension.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_selected, 0);

        dimensionPopup.show(line);
    }

    private void showDepartmentFilter() {
        tvDimension.setTextColor(getResources().getColor(R.color.text_normal));
        tvDimension.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_normal, 0);
        tvDepartment.setTextColor(getResources().getColor(R.color.text_selected));
        tvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_selected, 0);

        departmentPopup.show(line);
    }

    /**
     * Both filter labels go back to normal, and the month popup is anchored to the month bar
     * rather than the divider.
     */
    private void showMonthFilter() {
        tvDimension.setTextColor(getResources().getColor(R.color.text_normal));
        tvDimension.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_normal, 0);
        tvDepartment.setTextColor(getResources().getColor(R.color.text_normal));
        tvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_normal, 0);

        monthPopup.show(clMonth);
    }

    /**
     * Packs the three extras under the keys initViewsAndBind reads back; title becomes the page
     * title.
     */
    public static void startFilterPage(Context context, int departmentAble, int requestSource, String title) {
        Intent intent = new Intent(context, DataChartFilterActivity.class);
        intent.putExtra("departmentAble", departmentAble);
        intent.putExtra("requestSource", requestSource);
        intent.putExtra("str", title);
        context.startActivity(intent);
    }
}
