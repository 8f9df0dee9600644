/*
 * Runs a keyword search over goods kinds and hands the tapped result to a listener instead of
 * finishing anything itself. Each search replaces the whole list with the server's answer. Rows
 * are highlighted only by their checked flag. GoodsSelectForFormActivity sets the listener and
 * turns the choice into its own result.
 */
package com.talverio.android.inventory.ui.workspace;

import android.os.Bundle;
import android.widget.ImageView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.searchfragment.BaseSearchGoodsFragment;
import com.xz.android.net.ResponseData;

import java.util.List;

public class GoodsSelectSearchFragment extends BaseSearchGoodsFragment<GoodsKindModel> {

    /**
     * Null until setOnChooseListener is called; without it, taps on results are ignored.
     */
    OnChooseListener chooseListener;

    private void onSearchResult(ResponseData data, final List<GoodsKindModel> kindModels) {
        // Clearing first means an unsuccessful or null result leaves an empty list, not the
        // previous search's rows.
        dataList.clear();
        if (data.isSuccess() && kindModels != null) {
            dataList.addAll(kindModels);
        }
        refreshList();
    }

    public static GoodsSelectSearchFragment newInstance() {
        Bundle args = new Bundle();
        GoodsSelectSearchFragment fragment = new GoodsSelectSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSearch(String keyword) {
        super.onSearch(keyword);
        // The keyword is sent with 0 in the slot the form fragment fills with its tab index.
        ICRemote.getRootGoodsKindList(getActivity(), keyword, 0, (data, list) -> onSearchResult(data, list));
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.w;
    }

    @Override
    public void onItemSelected(GoodsKindModel goodsKindModel, int position) {
        if (null != chooseListener) {
            chooseListener.onChoose(goodsKindModel);
        }
    }

    @Override
    public void bindItem(LQRViewHolderForRecyclerView holder, GoodsKindModel goodsKindModel, int position) {
        holder.setText(R.id.G0, goodsKindModel.getGoodsKindName());
        // The first image is loaded when one exists; rows without images show the placeholder.
        if (goodsKindModel.getGoodsKindImage() != null && !goodsKindModel.getGoodsKindImage().isEmpty()) {
            ImageLoader.loadWithPlaceholder(getContext(), goodsKindModel.getGoodsKindImage().get(0), holder.getView(R.id.y), R.drawable.h);
        } else {
            ((ImageView) holder.getView(R.id.y)).setImageResource(R.drawable.h);
        }
        // Unlike the form fragment, there is no preselected id here, so isCheck alone decides the
        // background.
        holder.setBackgroundRes(R.id.p, goodsKindModel.isCheck() ? R.drawable.f : R.drawable.g);
    }

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface OnChooseListener {
        void onChoose(final GoodsKindModel kindModel);
    }

}
