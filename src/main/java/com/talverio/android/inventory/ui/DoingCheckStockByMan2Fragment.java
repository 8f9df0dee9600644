/*
 * Shows a check-stock bill's goods grouped by category in a LinkListview and lets the user record
 * each item's actual status. newInstance packs the bill id and any goods already checked into the
 * arguments. initViews unpacks them and loads the bill's categories, merging each earlier result
 * into the matching goods. The categories and goodsKinds lists are shared with the list's
 * BindData, so every change to them shows after linklistview.refresh(). Picking a status in the
 * dialog updates goodsKinds in memory only; onmclick then sends every item with a recorded status
 * and opens the finish screen.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.BaseViewAdapter;
import com.talverio.android.inventory.widget.BindData;
import com.talverio.android.inventory.widget.ChangeGoodsStatusDialog;
import com.talverio.android.inventory.widget.LinkListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 人工盘点
 */
public class DoingCheckStockByMan2Fragment extends BaseFragment {

    @BindView(R2.id.tvempty)
    TextView tvempty;
    @BindView(R2.id.linklistview)
    LinkListview linklistview;
    /**
     * Bill whose categories are loaded and whose results are sent; set from the arguments in
     * initViews before any request is made.
     */
    private long billId;
    /**
     * Results from an earlier pass, possibly null; read only while loading, to prefill
     * realityStatus and recognition.
     */
    private ArrayList<GoodsModel> checkedGoods;

    public static DoingCheckStockByMan2Fragment newInstance(long id, ArrayList<GoodsModel> checkedGoods) {
        DoingCheckStockByMan2Fragment f = new DoingCheckStockByMan2Fragment();
        Bundle b = new Bundle();
        // The keys "longData" and "obj" must match the ones read back in initViews.
        b.putLong("longData", id);
        b.putSerializable("obj", checkedGoods);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r;
    }

    /**
     * Both lists are handed to BindData by reference, so they are cleared and refilled in place
     * rather than replaced. goodsKinds is the flat list of every category's goods, in category
     * order.
     */
    private List<GoodsBillCategoryModel> categories = new ArrayList<>();
    private List<GoodsKindModel> goodsKinds = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        billId = getArguments().getLong("longData");
        checkedGoods = (ArrayList<GoodsModel>) getArguments().getSerializable("obj");
        // Runs after the arguments are read, since the request needs billId.
        loadGoodsCategories();
    }

    private void loadGoodsCategories() {
        showHostLoading();
        ICRemote.getGoodsBillCategoryList(getActivity(), billId, "", new INetStdCallback<StdListResponse<GoodsBillCategoryModel>>() {

            @Override
            public void onResponse(StdListResponse<GoodsBillCategoryModel> response) {
                dismissHostLoading();
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillCategoryModel> d = response.getData();
                    // A null payload returns before the empty view is updated, leaving it as it
                    // was.
                    if (d == null) {
                        return;
                    }
                    List<GoodsBillCategoryModel> tbcMs = d.getArray();
                    // An empty or missing array keeps the lists from any earlier load.
                    if (tbcMs != null && !tbcMs.isEmpty()) {
                        categories.clear();
                        goodsKinds.clear();
                        categories.addAll(tbcMs);
                        for (GoodsBillCategoryModel tbc : tbcMs) {
                            List<GoodsKindModel> goods = tbc.getGoodsList();
                            for (GoodsKindModel gm : goods) {
                                // Each goods kind takes realityStatus and recognition from the
                                // first checked goods with the same id. For example, if
                                // checkedGoods holds id 7 with status 101 and the category lists
                                // ids 5 and 7, id 7 shows 101 while id 5 keeps the server's value.
                                if (checkedGoods != null && !checkedGoods.isEmpty()) {
                                    for (GoodsModel checkedGood : checkedGoods) {
                                        if (checkedGood.getGoodsId() == gm.getGoodsId()) {

                                            gm.setRealityStatus(checkedGood.getRealityStatus());
                                            gm.setRecognition(checkedGood.getRecognition());
                                            break;
                                        }
                                    }
                                }
                                // The category name is copied onto each goods, so the flat list
                                // still knows which group it came from.
                                gm.setGoodCatName(tbc.getName());
                                goodsKinds.add(gm);
                            }
                        }
                        linklistview.refresh();
                    }
                }
                // Also runs after a failed response, so an empty list shows the empty text.
                tvempty.setVisibility(categories == null ||
                        categories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        linklistview.setData(new BindData<GoodsBillCategoryModel, GoodsKindModel>() {
            @Override
            public List<GoodsBillCategoryModel> getItems() {
                return categories;
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.E;
            }

            @Override
            public List<GoodsKindModel> getSubItems() {
                return goodsKinds;
            }

            @Override
            public int getSubItemLayoutId() {
                return R.layout.A;
            }

            @Override
            public void bindHeader(BaseViewAdapter.BaseHolder holder, int pos, GoodsBillCategoryModel data) {
                TextView tv = (TextView) holder.findView(R.id.G0);
                tv.setTextColor(getResources().getColor(R.color.c));
                tv.setBackgroundColor(getResources().getColor(R.color.f));
            }

            @Override
            public void bindItem(BaseViewAdapter.BaseHolder holder, int pos, GoodsBillCategoryModel data) {
                TextView tv = (TextView) holder.findView(R.id.G0);
                tv.setText(data.getName());
            }

            @Override
            public void bindSubItem(BaseViewAdapter.BaseHolder holder, int pos, GoodsKindModel data) {
                TextView tvname = (TextView) holder.findView(R.id.G0);
                TextView tvnum = (TextView) holder.findView(R.id.y0);
                ImageView ivlogo = (ImageView) holder.findView(R.id.y);
                TextView tvstate = (TextView) holder.findView(R.id.M0);
                tvname.setText(data.getName());
                if (data.getImage() != null && !data.getImage().isEmpty()) {
                    ImageLoader.loadWithQualityAndPlaceholder(getContext(), data.getImage().get(0), Quality.Quality30,
                            ivlogo, R.drawable.h);
                } else {
                    ivlogo.setImageResource(R.drawable.h);
                }
                tvnum.setText(data.getGoodsKindCode());
                int status = data.getStatus();
                int realityStatus = data.getRealityStatus();
                // The label gets colour m only when a real status has been recorded and differs
                // from the stored one. For example, status 100 with realityStatus 101 takes colour
                // m, while realityStatus 0 takes colour e.
                if (status != realityStatus && realityStatus > 0) {
                    tvstate.setTextColor(tvstate.getContext().getResources().getColor(R.color.m));
                } else {
                    tvstate.setTextColor(tvstate.getContext().getResources().getColor(R.color.e));
                }
                // A recorded status of 100, 101 or 102 wins (normal, missing, damaged). Any other
                // value falls back to the stored status, and an unknown stored status leaves the
                // label blank.
                if (realityStatus == 100) {
                    tvstate.setText("正常");
                } else if (realityStatus == 101) {
                    tvstate.setText("缺失");
                } else if (realityStatus == 102) {
                    tvstate.setText("损坏");
                } else {
                    if (status == 100) {
                        tvstate.setText("正常");
                    } else if (status == 101) {
                        tvstate.setText("缺失");
                    } else if (status == 102) {
                        tvstate.setText("损坏");
                    } else {
                        tvstate.setText("");
                    }
                }

                holder.findView(R.id.d).setOnClickListener(v -> {
                    ChangeGoodsStatusDialog.ChangeBuilder builder = new ChangeGoodsStatusDialog.ChangeBuilder(getActivity());
                    builder.setGoodsId(data.getGoodsId());
                    builder.setTitle(data.getName());
                    builder.setImageUrl(data.getImage() != null && !data.getImage().isEmpty() ? data.getImage().get(0) : "");
                    builder.setSubtitle(data.getGoodsKindCode());
                    builder.setStatus(data.getRealityStatus());
                    // The dialog reports the goods id and the chosen status back through
                    // updateRealityStatus.
                    builder.setOnSelectListener((id, status1) -> updateRealityStatus(id, status1));
                    ChangeGoodsStatusDialog dialog = builder.build();
                    dialog.show();
                });
            }

            @Override
            public void bindSubItemDetail(BaseViewAdapter.BaseHolder holder, int pos, GoodsKindModel data) {

            }

            @Override
            public void bindFooter(BaseViewAdapter.BaseHolder holder, int pos, GoodsBillCategoryModel data) {
                TextView tv = (TextView) holder.findView(R.id.G0);
                tv.setTextColor(getResources().getColor(R.color.a));
                tv.setBackgroundColor(getResources().getColor(R.color.o));
            }
        });
    }

    /**
     * 改变实际物资状态
     */
    public void updateRealityStatus(long goodsId, int status) {
        // Every entry with this id is changed, since the same goods can appear under several
        // categories. Nothing is sent to the server until onmclick.
        for (GoodsKindModel goodsKindModel : goodsKinds) {
            if (goodsKindModel.getGoodsId() == goodsId) {
                goodsKindModel.setRealityStatus(status);
            }
        }
        // Redraws the rows from goodsKinds so the new label and colour show.
        linklistview.refresh();
    }

    @OnClick(R2.id.j)
    public void onmclick(View v) {
        List<GoodsKindModel> list = new ArrayList<>();
        // Keying by goods id collapses goods listed more than once into one entry, the last one
        // seen. Items with realityStatus 0 or less are left out. For example, ids 5, 5 and 9 with
        // statuses 102, 102 and 0 send a single entry for 5. The sent list follows the map's key
        // order, not the screen order.
        ArrayMap<Long, GoodsKindModel> maps = new ArrayMap<Long, GoodsKindModel>();
        for (GoodsKindModel goodsKindModel : goodsKinds) {
            if (goodsKindModel.getRealityStatus() > 0) {
                maps.put(goodsKindModel.getGoodsId(), goodsKindModel);
            }
        }
        Set<Long> goodsIds = maps.keySet();
        for (Long goodsId : goodsIds) {
            list.add(maps.get(goodsId));
        }
        String s = new Gson().toJson(list);


        showHostLoading();
        // The JSON array of goods kinds is posted for this bill; a success that carries data opens
        // the finish screen.
        ICRemote.addInventoryBill(getActivity(), billId, s, new INetStdCallback<StdResponse<CheckStockModel>>() {

            @Override
            public void onResponse(StdResponse<CheckStockModel> response) {
                dismissHostLoading();
                if (response.isSuccess()) {
                    CheckStockModel d = response.getData();
                    if (d == null) {
                        return;
                    }
                    // commitAllowingStateLoss lets the transaction go through even if the
                    // activity's state was saved while the request ran. The finish fragment is
                    // added under the tag "checkstock_finish".
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(CheckStockFinishFragmennt.newInstance(d), "checkstock_finish");
                    ft.commitAllowingStateLoss();
                }
            }
        });
    }

}
