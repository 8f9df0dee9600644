/*
 * Shows the paged history of inventory checks for the current school, filtered by room, goods and
 * time range. The list base class calls setRefreshing for both a refresh and a next-page load.
 * Each call requests the current page with the stored filter, gives every returned record six
 * summary rows for the adapter, and appends it to stockModels, the list the adapter reads.
 * applyFilter stores new values and starts a refresh, so results restart from the first page.
 * Tapping a row opens the detail screen for that record.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.StockAmountBean;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.CheckStockHistoryListAdapter;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckStockHistoryListFragment extends BaseListFragment {


    private CheckStockHistoryListAdapter adapter;

    private List<CheckStockModel> stockModels;

    private   long filterStartTime = 0l;

    private long filterEndTime = 0l;

    private long filterRoomId;

    private long filterGoodsId;


    public CheckStockHistoryListFragment() {

    }

    public static CheckStockHistoryListFragment newInstance() {
        return new CheckStockHistoryListFragment();
    }



    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The adapter is handed this same list, so later changes to it plus notifyDataSetChanged
        // redraw the rows without a new adapter.
        stockModels = new ArrayList<>();
        adapter = new CheckStockHistoryListAdapter(getActivity(), stockModels);
        setAdapter3(adapter);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        setEmptyText("暂无记录");
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes stockModels directly; the bill id and display name
                // go to the detail screen under the keys id and str.
                CheckStockModel checkStockModel=stockModels.get(position);
                Intent intent = new Intent(getActivity(), CheckStockHistoryDetailsActivity.class);
                intent.putExtra("id", checkStockModel.getInventoryBillId());
                intent.putExtra("str", checkStockModel.getFitName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        // When updatePage returns false, no request is sent; otherwise getPageInfo below supplies
        // the page to fetch.
        if (!updatePage(refresh)) {
            return;
        }

        PageInfo pageInfo = getPageInfo();
        ICRemote.getInventoryBillList(getActivity(), pageInfo,
                filterStartTime,filterEndTime,
                GlobalInfo.getInstance().getSchoolId(),filterGoodsId,filterRoomId,
                new INetStdCallback<StdListResponse<CheckStockModel>>() {
                    @Override
                    public void onResponse(StdListResponse<CheckStockModel> response) {
                        // Runs before any check, so the loading state ends on failure and on a
                        // null payload alike.
                        finishLoading();
                        if (response.isSuccess()) {
                            StdArrayData<CheckStockModel> stdArrayData = response.getData();

                            // A null payload returns before the empty check at the end, so
                            // showEmpty is not called in that case.
                            if (stdArrayData == null) {
                                return;
                            }

                            List<CheckStockModel> alist = stdArrayData.getArray();

                            // The old rows are cleared only after a refresh page has arrived
                            // successfully, so a failed refresh leaves the previous list on
                            // screen.
                            if(refresh)
                            {
                                stockModels.clear();
                            }
                            if (alist != null) {
                                // Each record gets six label and value pairs built from its own
                                // counts; the automatic-count pair takes both the normal and the
                                // total automatic count. The adapter draws these from amountList.
                                for (CheckStockModel checkStockModel : alist){
                                    List<StockAmountBean> stockAmountBeans=new ArrayList<>();
                                    stockAmountBeans.add(new StockAmountBean("盘库总数",checkStockModel.getAmount()));
                                    stockAmountBeans.add(new StockAmountBean("自动盘数",checkStockModel.getCountAutomaticNormal(),checkStockModel.getCountAutomaticTotal()));
                                    stockAmountBeans.add(new StockAmountBean("差异项",checkStockModel.getDifference()));
                                    stockAmountBeans.add(new StockAmountBean("正常数",checkStockModel.getCountNormal()));
                                    stockAmountBeans.add(new StockAmountBean("损坏数",checkStockModel.getCountBroken()));
                                    stockAmountBeans.add(new StockAmountBean("缺失数",checkStockModel.getCountLose()));
                                    checkStockModel.setAmountList(stockAmountBeans);
                                }
                                stockModels.addAll(alist);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        // Also reached after a failed request, so an empty list after a failed
                        // first load still shows the empty text set in initViewsAndBind.
                        if (stockModels.isEmpty()) {
                            showEmpty();
                        }
                    }
                });
    }

    //筛选
    public void applyFilter(long roomId,long goodsId,long starttime, long endtime) {

        // All four fields are read by the next setRefreshing call when it builds the request, so
        // they must be set before startRefresh.
        filterRoomId = roomId;
        filterStartTime = starttime;
        filterEndTime = endtime;
        filterGoodsId=goodsId;


        startRefresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (stockModels != null) {

            stockModels = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }




}
