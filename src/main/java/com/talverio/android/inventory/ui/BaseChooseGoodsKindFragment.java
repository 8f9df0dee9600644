/*
 * Two-pane category chooser: the left list shows goods categories taken from GoodsType, optionally
 * limited by allowed types passed in the arguments, and the right list shows goods that a subclass
 * supplies. initViews builds both adapters, fills the category list, checks one row and calls
 * onRoomTypeSelected with its type. Clicking another category moves the single check and calls the
 * same hook. Subclasses fill goodsList, call updateVisibility, and provide the item layout and
 * binding, while right-pane clicks reach them through onPositionSelected.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.BaseGoodLinkBean;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.enumtype.GoodsType;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChooseGoodsKindFragment<T extends BaseGoodLinkBean> extends BaseFragment {

    /**
     * One row per kept GoodsType, in enum order; initViews checks one row and clicks move that
     * check.
     */
    protected ArrayList<RoomWarehouseModel> roomList = new ArrayList<>();
    /**
     * Goods of the chosen category; subclasses fill it, goodsAdapter shows it and updateVisibility
     * reads it.
     */
    protected ArrayList<T> goodsList = new ArrayList<>();
    protected LQRAdapterForRecyclerView<RoomWarehouseModel> roomAdapter;
    protected LQRAdapterForRecyclerView<T> goodsAdapter;

    @BindView(R2.id.left_view)
    LQRRecyclerView left_view;
    @BindView(R2.id.right_view)
    LQRRecyclerView right_view;
    @BindView(R2.id.tvempty)
    public TextView tvempty;

    /**
     * Index of the category last clicked in the left pane; starts at 0.
     */
    private int selectedIndex = 0;

    /**
     * Right-pane clicks only forward the position; the category selection is left unchanged.
     */
    private void onItemClicked(LQRViewHolder helper, ViewGroup parent, View itemView, int pos) {
        onPositionSelected(pos);
    }

    /**
     * Each adapter is created only while still null, so a repeated call does not rebind the lists.
     */
    private void initAdapters() {
        if (roomAdapter == null) {
            roomAdapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(getActivity(),
                    roomList, R.layout.E) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper,
                              RoomWarehouseModel bean, int position) {
                    TextView roomName = helper.getView(R.id.G0);
                    roomName.setText(bean.getName());
                    // The checked row is drawn disabled, which marks it as the current category.
                    roomName.setEnabled(!bean.isChecked());
                    // The row position is kept in the tag for the click handler below.
                    roomName.setTag(position);
                    roomName.setOnClickListener(v -> onRoomClicked(v));
                }

                private void onRoomClicked(View v) {
                    // Unchecks every row before checking the clicked one, keeping a single choice,
                    // then redraws and tells the subclass the new category type.
                    int index = (int) v.getTag();
                    selectedIndex = index;
                    for (RoomWarehouseModel room : roomList) {
                        room.setCheck(false);
                    }
                    RoomWarehouseModel chooseModel = roomList.get(index);
                    chooseModel.setCheck(true);
                    roomAdapter.notifyDataSetChanged();
                    onRoomTypeSelected(roomList.get(index).getType());
                }
            };
            left_view.setAdapter(roomAdapter);
        }
        if (goodsAdapter == null) {
            goodsAdapter = new LQRAdapterForRecyclerView<T>(getActivity(), goodsList,
                    getGoodsItemLayoutId()) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper,
                              T bean, int position) {
                    bindGoodsItem(helper, bean, position);
                }
            };
            right_view.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener((helper, parent, itemView, pos) -> onItemClicked(helper, parent, itemView, pos));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initAdapters();
        GoodsType[] goodsTypes = GoodsType.values();
        int index = -1;
        List<Integer> types = null;
        RoomWarehouseModel.SelectModel chooseRoomBean = null;
        // Both arguments are optional: obj_2 holds a SelectModel whose types limit the categories,
        // and index picks the row checked at start.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("obj_2")) {
                chooseRoomBean = (RoomWarehouseModel.SelectModel) bundle.getSerializable("obj_2");
            }
            if (bundle.containsKey("index")) {
                index = bundle.getInt("index", -1);
            }
        }
        if (chooseRoomBean != null) {
            types = chooseRoomBean.types;
        }
        boolean selected = false;
        // With no types every GoodsType becomes a row; with types [101, 104] only GOOD2 and GOOD5
        // remain, still in enum order.
        for (int position = 0; position < goodsTypes.length; position++) {
            GoodsType type = goodsTypes[position];
            // 传入了类型时只保留其中包含的物品类型
            if (types != null) {
                selected = false;
                for (Integer integer : types) {
                    // The Integer is unboxed for the comparison, and the first match ends the
                    // search.
                    selected = integer == type.getValue();
                    if (selected) {
                        break;
                    }
                }
                if (!selected) continue;
            }
            RoomWarehouseModel roomWarehouseModel = new RoomWarehouseModel();
            roomWarehouseModel.setName(type.getDesc());
            roomWarehouseModel.setType(type.getValue());
            roomList.add(roomWarehouseModel);
        }
        // index counts rows of the filtered list: index 3 with only two kept categories falls back
        // to row 0, as does a missing index.
        if (index > -1 && roomList.size() > index) {
            roomList.get(index).setCheck(true);
        } else {
            roomList.get(0).setCheck(true);
        }
        roomAdapter.notifyDataSetChanged();
        // Repeats the same bounds test so the hook gets the type of the row just checked.
        onRoomTypeSelected(roomList.get(index > -1 && roomList.size() > index ? index : 0).getType());
    }

    /**
     * Shows either the goods list or the empty text, hiding one whenever the other is visible.
     */
    protected void updateVisibility() {
        right_view.setVisibility(goodsList != null && !goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        tvempty.setVisibility(goodsList == null || goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The hooks below do nothing by default; subclasses override them to load goods, bind their
     * rows and react to clicks.
     */
    protected void onRoomTypeSelected(int roomType) {
    }

    protected void bindGoodsItem(LQRViewHolderForRecyclerView helper, T bean, int position) {
    }

    protected void onPositionSelected(int position) {
    }

    /**
     * Layout inflated for each right-pane item.
     */
    public abstract int getGoodsItemLayoutId();

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p;
    }
}
