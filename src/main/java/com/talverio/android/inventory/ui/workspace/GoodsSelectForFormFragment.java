/*
 * Shows goods kinds for the selected tab index and returns the tapped one to the hosting activity
 * as a form result. Selecting a tab reloads the list from the server and replaces its contents.
 * Binding highlights either a checked item or the one preselected through the "id" argument.
 * Tapping a row packs its id and name with the caller's obj, the tab index and source into the
 * result, then finishes the activity.
 */
package com.talverio.android.inventory.ui.workspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.BaseChooseGoodsKindFragment;
import com.xz.android.net.ResponseData;

import java.io.Serializable;
import java.util.List;

public class GoodsSelectForFormFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {

    /**
     * Id of the row to highlight on first display; -1 means none. It is reset once the matching
     * row has been bound.
     */
    private long selectedId = -1;

    /**
     * The list is cleared before the success check, so a failed or null response shows an empty
     * list rather than stale goods.
     */
    private void onGoodsLoaded(ResponseData data, final List<GoodsKindModel> goodsKindModels) {
        goodsList.clear();
        if (data.isSuccess() && goodsKindModels != null) {
            goodsList.addAll(goodsKindModels);
        }
        goodsAdapter.notifyDataSetChanged();


        updateVisibility();
    }

    public static GoodsSelectForFormFragment newInstance(Serializable obj, String source, int idx, long id) {
        GoodsSelectForFormFragment instance = new GoodsSelectForFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", obj);
        args.putInt("index", idx);
        args.putLong("id", id);
        // The source string is stored as a Serializable and read back with getString, which works
        // because the value is a String.
        args.putSerializable("source", source);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        tvempty.setText("暂无数据");
        selectedId = getArguments().getLong("id");
    }


    @Override
    public int getGoodsItemLayoutId() {
        return R.layout.w;
    }

    @Override
    protected void bindGoodsItem(LQRViewHolderForRecyclerView holder, final GoodsKindModel item, int pos) {
        super.bindGoodsItem(holder, item, pos);
        holder.setText(R.id.G0, item.getGoodsKindName());
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.loadWithPlaceholder(getContext(), item.getGoodsKindImage().get(0), holder.getView(R.id.y), R.drawable.h);
        } else {
            ((ImageView) holder.getView(R.id.y)).setImageResource(R.drawable.h);
        }
        // A row gets the selected background when it is the preselected id or marked checked. For
        // example, with selectedId 42, item 42 gets it even though isCheck is false.
        holder.setBackgroundRes(R.id.p, (selectedId != item.getGoodsKindId() && !item.isCheck()) ? R.drawable.g : R.drawable.f);
        // Clearing after the first match means later rebinds, such as after scrolling or a tab
        // change, follow only isCheck. The preselection therefore shows just once.
        if (selectedId == item.getGoodsKindId()) {
            selectedId = -1;
        }
    }

    @Override
    protected void onRoomTypeSelected(int roomTypeIndex) {
        super.onRoomTypeSelected(roomTypeIndex);
        // Passes an empty keyword and the tab index. The loaded list replaces the current one in
        // onGoodsLoaded.
        ICRemote.getRootGoodsKindList(getActivity(), "", roomTypeIndex, (data, list) -> onGoodsLoaded(data, list));
    }

    @Override
    protected void onPositionSelected(int pos) {
        super.onPositionSelected(pos);
        GoodsKindModel model = goodsList.get(pos);
        Intent rst = new Intent();
        rst.putExtra("obj", getArguments().getSerializable("obj"));
        // Here index is the selected tab index, whereas the search path in the activity always
        // reports 0.
        rst.putExtra("index", getSelectedIndex());
        rst.putExtra("id", model.getGoodsKindId());
        rst.putExtra("str", model.getGoodsKindName());
        rst.putExtra("source", getArguments().getString("source"));

        getActivity().setResult(Activity.RESULT_OK, rst);
        getActivity().finish();
    }
}
