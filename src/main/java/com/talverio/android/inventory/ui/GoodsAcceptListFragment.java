/*
 * Shows a paged list of goods bills for the current id from GlobalInfo and opens a bill's details
 * when a row is tapped. setRefreshing sends one request per page, using the page info kept by the
 * base list fragment. A fresh query replaces the list, while a later page is appended to it.
 * goodsBills is the list the adapter shows, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.AdapterView;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.GoodsAcceptListAdapter;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsAcceptListFragment extends BaseListFragment {

    private List<GoodsBillModel> goodsBills;
    private GoodsAcceptListAdapter adapter;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        goodsBills = new ArrayList<>();
        // The adapter holds goodsBills itself, so changes to the list show after
        // notifyDataSetChanged.
        setAdapter3(adapter = new GoodsAcceptListAdapter(getActivity(), goodsBills));
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        setEmptyText("暂无教具清单");
        getListView2().setOnItemClickListener((parent, view1, position, id) -> {
            onBillItemClick(parent, view1, position, id);
        });
    }

    @Override
    protected void setRefreshing(boolean doQuery) {
        super.setRefreshing(doQuery);
        // When updatePage returns false, no request is sent.
        if (!updatePage(doQuery)) {
            return;
        }

        ICRemote.getRealiaBillList(getActivity(), getPageInfo(), GlobalInfo.getInstance().getCurrentId(),
                new INetStdCallback<StdListResponse<GoodsBillModel>>() {
                    @Override
                    public void onResponse(StdListResponse<GoodsBillModel> response) {
                        // Loading ends for every response, whether it succeeded or not.
                        finishLoading();
                        if (response.isSuccess()) {
                            StdArrayData<GoodsBillModel> array = response.getData();
                            if (array != null) {
                                List<GoodsBillModel> datas = array.getArray();
                                if (doQuery) {
                                    //执行查询时清空原数据
                                    goodsBills.clear();
                                }

                                if (datas != null) {
                                    goodsBills.addAll(datas);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Checked after failures too, so a first page that fails to load shows the
                        // empty text.
                        if (goodsBills.isEmpty()) {
                            showEmpty();
                        }
                    }
                }
        );
    }

    private void onBillItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as an index into goodsBills.
        GoodsBillModel goodsBillModel = goodsBills.get(position);
        TrainAidDeatailsActivity.start(getActivity(), goodsBillModel.getRealiaBillId());
    }

    public static GoodsAcceptListFragment newInstance() {
        return new GoodsAcceptListFragment();
    }
}
