/*
 * Lists the goods of one record in a searchable list and lets the user change each item's status
 * through a dialog. Each search sends the id from the "longData" argument and the keyword to the
 * server, and only the first returned category's goods are shown. A status picked in a row's
 * dialog is sent to the server first. Only after the server accepts it are the matching local rows
 * updated, the list redrawn and the optional listener told.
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
import com.smart.android.net.StdResponse;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.ChangeGoodsStatusDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchTrainAiaFreament extends BaseSearchGoodsFragment<GoodsKindModel> {

    /**
     * Sent with every search request. It is filled in initListeners from the "longData" argument
     * that newInstance stores, and stays 0 until then.
     */
    private long dataId;

    /**
     * Optional. It hears about a status change only after the server accepts the update, so a
     * failed update never reaches it.
     */
    OnChooseListener chooseListener;


    /**
     * Called by the dialog's select listener. Nothing changes locally here; the change waits for
     * the server response in updateGoodsStatus.
     */
    private void onStatusChosen(long goodsId, int status) {

        updateGoodsStatus(goodsId, status);
    }

    public static SearchTrainAiaFreament newInstance(long id) {
        SearchTrainAiaFreament fragment = new SearchTrainAiaFreament();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Local rows change only on a successful response, so a failed call leaves the old status on
     * screen. Every row with a matching goods id is updated, which keeps duplicates in step. The
     * list is redrawn before the listener is called, so the listener sees the new state.
     */
    private void updateGoodsStatus(final long goodsId, final int status) {
        ICRemote.updateGoodsStatus(getActivity(), goodsId, status, new INetStdCallback<StdResponse<Void>>() {
            @Override
            public void onResponse(StdResponse<Void> response) {
                if (response.isSuccess()) {
                    List<GoodsKindModel> dataList = getDataList();
                    for (GoodsKindModel goodsKindModel : dataList) {
                        if (goodsKindModel.getGoodsId() == goodsId) {
                            goodsKindModel.setStatus(status);
                        }
                    }
                    refreshList();
                    if (chooseListener != null) {
                        chooseListener.onChoose(goodsId, status);
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        dataId = getArguments().getLong("longData");
    }

    @Override
    protected void onSearch(String keyword) {
        super.onSearch(keyword);
        // The search is limited to the record id read from the arguments, plus the keyword typed
        // by the user.
        ICRemote.getGoodsBillCategoryList(getActivity(), dataId, keyword, new INetStdCallback<StdListResponse<GoodsBillCategoryModel>>() {
            @Override
            public void onResponse(StdListResponse<GoodsBillCategoryModel> response) {
                // An unsuccessful response, a missing data block or an empty array leaves the list
                // as it was. Only the first category's goods are passed on, and any further
                // categories in the array are ignored.
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillCategoryModel> data = response.getData();
                    if (data == null) {
                        return;
                    }
                    List<GoodsBillCategoryModel> array = data.getArray();
                    if (array == null || array.isEmpty()) {
                        return;
                    }
                    GoodsBillCategoryModel t = array.get(0);
                    ArrayList<GoodsKindModel> goodsList = t.getGoodsList();
                    handleResponseStatus(response.getStatus(), goodsList);

                }
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.A;
    }

    @Override
    public void onItemSelected(GoodsKindModel goodsKindModel, int position) {
    }

    @Override
    public void bindItem(LQRViewHolderForRecyclerView holder, final GoodsKindModel goodsKindModel, int position) {
        TextView mName = holder.getView(R.id.G0);
        TextView mSubtitle = holder.getView(R.id.y0);
        ImageView mAvatar = holder.getView(R.id.y);
        final TextView mStatus = holder.getView(R.id.M0);
        mName.setText(goodsKindModel.getName());
        if (goodsKindModel.getImage() != null && !goodsKindModel.getImage().isEmpty()) {
            ImageLoader.loadWithQualityAndPlaceholder(getContext(), goodsKindModel.getImage().get(0), Quality.Quality30, mAvatar, R.drawable.h);
        } else {
            mAvatar.setImageResource(R.drawable.h);
        }
        mSubtitle.setText(goodsKindModel.getGoodsKindCode());
        // Status codes 100, 101 and 102 each get their own label and text color. Any other code
        // blanks the label and sets no color.
        if (goodsKindModel.getStatus() == 100) {
            mStatus.setText("正常");
            mStatus.setTextColor(mStatus.getContext().getResources().getColor(R.color.e));
        } else if (goodsKindModel.getStatus() == 101) {
            mStatus.setText("缺失");
            mStatus.setTextColor(mStatus.getContext().getResources().getColor(R.color.n));
        } else if (goodsKindModel.getStatus() == 102) {
            mStatus.setText("损坏");
            mStatus.setTextColor(mStatus.getContext().getResources().getColor(R.color.m));
        } else {
            mStatus.setText("");
        }
        // The click handler captures this row's model, so the dialog opens with that item's
        // current id, name, first image, code and status.
        holder.getView(R.id.d).setOnClickListener(v -> showChangeStatusDialog(goodsKindModel,v));
    }
    private void showChangeStatusDialog(final GoodsKindModel dataItem, View v) {
        ChangeGoodsStatusDialog.ChangeBuilder changeBuilder = new ChangeGoodsStatusDialog.ChangeBuilder(getActivity());
        changeBuilder.setGoodsId(dataItem.getGoodsId());
        changeBuilder.setTitle(dataItem.getName());
        // An item without images passes an empty string as the image url.
        changeBuilder.setImageUrl(dataItem.getImage() != null && !dataItem.getImage().isEmpty() ? dataItem.getImage().get(0) : "");
        changeBuilder.setSubtitle(dataItem.getGoodsKindCode());
        changeBuilder.setStatus(dataItem.getStatus());
        // The choice goes through onStatusChosen, so the row keeps its old status until the server
        // call succeeds.
        changeBuilder.setOnSelectListener((goodsId,status) -> onStatusChosen(goodsId,status));
        changeBuilder.build().show();
    }

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Lets a host react to accepted status changes, given the goods id and the new status code.
     */
    public interface OnChooseListener {
        void onChoose(final long goodsId, final int status);
    }
}
