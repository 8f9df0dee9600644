/*
 * Search dialog for goods within one stock check. A search by key loads the goods list for the
 * check id passed to newInstance. Each result row shows name, code, image and a status label, plus
 * a button that opens a status-change dialog. The chosen status is written onto every matching
 * item in the list, which is redrawn. The status is then forwarded to the OnChooseListener if one
 * is set.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.ChangeGoodsStatusDialog;

import java.util.List;

public class SearchCheckStockFreament extends BaseSearchGoodsFragment<GoodsKindModel> {

    OnChooseListener listener;
    /**
     * Check id read from the arguments in initListeners; it is 0 when the argument is missing.
     */
    private long dataId;

    private void onChooseStatusChanged(long id, int newStatus) {
        updateStatus(id, newStatus);
    }

    private void showStatusDialog(GoodsKindModel item, View itemView) {
        ChangeGoodsStatusDialog.ChangeBuilder builder = new ChangeGoodsStatusDialog
                .ChangeBuilder(getActivity());
        builder.setGoodsId(item.getGoodsId());
        builder.setTitle(item.getName());
        // Uses an empty URL when the goods have no images; otherwise the first image is used.
        String imgurl = "";
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            imgurl = item.getImage().get(0);
        }
        builder.setImageUrl(imgurl);
        builder.setSubtitle(item.getGoodsKindCode());
        builder.setStatus(item.getRealityStatus());
        builder.setOnSelectListener((id, newStatus) -> onChooseStatusChanged(id, newStatus));
        builder.build().show();
    }

    /**
     * The id travels in the arguments bundle, which survives fragment recreation; initListeners
     * reads it back under the same key.
     */
    public static SearchCheckStockFreament newInstance(long id) {
        SearchCheckStockFreament f = new SearchCheckStockFreament();
        Bundle b = new Bundle();
        b.putLong("longData", id);
        f.setArguments(b);
        return f;
    }

    /**
     * Every item with this goods id is updated, not just the first. The list is then redrawn
     * before the listener is told.
     */
    private void updateStatus(long id, int newStatus) {
        for (GoodsKindModel data : getDataList()) {
            if (data.getGoodsId() == id) {
                data.setRealityStatus(newStatus);
            }
        }
        refreshList();
        if (listener != null) {
            listener.onStatusChanged(id, newStatus);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        Bundle b = getArguments();
        // Read only after super.initListeners has set up the list and keyboard. getArguments must
        // be non-null here, so the fragment is expected to come from newInstance.
        dataId = b.getLong("longData", 0);
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        ICRemote.getGoodsBillCategoryList(getActivity(), dataId, key,
                new INetStdCallback<StdListResponse<GoodsBillCategoryModel>>() {
                    @Override
                    public void onResponse(StdListResponse<GoodsBillCategoryModel> response) {
                        // A failed response, missing data or an empty category array returns early
                        // and leaves the current results on screen.
                        if (response.isSuccess()) {

                            StdArrayData<GoodsBillCategoryModel> arrayData = response.getData();
                            if (arrayData == null) {
                                return;
                            }
                            List<GoodsBillCategoryModel> datas = arrayData.getArray();
                            if (datas == null || datas.isEmpty()) {
                                return;
                            }
                            // Only the first category's goods are shown. If its list is null,
                            // handleResponseStatus turns that into an empty result.
                            List<GoodsKindModel> kindModels = datas.get(0).getGoodsList();
                            handleResponseStatus(response.getStatus(), kindModels);
                        }
                    }

                });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_search_check_stock;
    }

    @Override
    public void bindItem(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int position) {
        TextView tvname = (TextView) helper.getView(R.id.tvname);
        TextView tvgoodscode = (TextView) helper.getView(R.id.tvgoodscode);
        ImageView imgicon = (ImageView) helper.getView(R.id.ivicon);
        TextView loststatus = (TextView) helper.getView(R.id.tvstatus);
        tvname.setText(item.getName());
        // Rows without an image show the placeholder directly; otherwise the first image loads at
        // Quality30 with the same placeholder.
        if (item.getImage() == null || item.getImage().isEmpty()) {
            imgicon.setImageResource(R.drawable.ic_goods_placeholder);
        } else {
            ImageLoader.loadWithQualityAndPlaceholder(getContext(), item.getImage().get(0), Quality
                    .Quality30, imgicon, R.drawable.ic_goods_placeholder);
        }
        tvgoodscode.setText(item.getGoodsKindCode());
        // Status 100, 101 and 102 select the label and colour; any other value clears the label
        // but keeps the previous colour. A status picked in the dialog wins over the booked one.
        int status = item.getRealityStatus() > 0 ? item.getRealityStatus() : item.getStatus();
        // Example: realityStatus 102 with booked status 100 shows the broken label in warning
        // colour. A realityStatus of 0 or below falls back to the booked status.
        if (status == 100) {
            loststatus.setText("正常");
            loststatus.setTextColor(
                    loststatus.getContext().getResources().getColor(R.color.colorStatusNormal));
        } else if (status == 101) {
            loststatus.setText("缺失");
            loststatus.setTextColor(
                    loststatus.getContext().getResources().getColor(R.color.colorStatusLost));
        } else if (status == 102) {
            loststatus.setText("损坏");
            loststatus.setTextColor(
                    loststatus.getContext().getResources().getColor(R.color.colorWarning));
        } else {
            loststatus.setText("");
        }
        // The listener is set again on each bind, so a recycled row opens the dialog for its
        // current item.
        helper.getView(R.id.btnchange).setOnClickListener(view -> showStatusDialog(item, view));
    }

    /**
     * Row taps do nothing here; status changes go only through the change button.
     */
    @Override
    public void onItemSelected(GoodsKindModel item, int position) {

    }

    public void setOnChooseListener(OnChooseListener l) {
        listener = l;
    }

    /**
     * Called after the list has been updated, with the goods id and its new status.
     */
    public interface OnChooseListener {

        void onStatusChanged(long id, int newStatus);
    }

}
