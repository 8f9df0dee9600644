/*
 * Shows the goods of one category id as a linked two-level list: category rows, and goods rows
 * that each show a status the user can change. The id comes from the longData argument set by
 * newInstance. initViews reads it and loads the categories, and their goods are flattened into
 * goodsKinds, each tagged with its category name. LinkListview reads both lists through the
 * BindData callbacks and is refreshed after each load or status change. Tapping a status opens a
 * dialog; a picked status is sent to the server and, on success, written into the matching local
 * items before the list is redrawn.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.BaseViewAdapter;
import com.talverio.android.inventory.widget.BindData;
import com.talverio.android.inventory.widget.ChangeGoodsStatusDialog;
import com.talverio.android.inventory.widget.LinkListview;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsFragment extends BaseFragment {

    /**
     * Both lists reach LinkListview by reference through getItems and getSubItems, so they are
     * cleared and refilled in place, never replaced.
     */
    private List<GoodsBillCategoryModel> categories = new ArrayList<>();

    protected List<GoodsKindModel> goodsKinds = new ArrayList<>();
    private long categoryId;
    @BindView(R.id.linklistview)
    LinkListview linklistview;
    @BindView(R.id.tvempty)
    TextView tvempty;

    private void loadCategories() {
        ICRemote.getGoodsBillCategoryList(getActivity(), categoryId, "", new INetStdCallback<StdListResponse<GoodsBillCategoryModel>>() {
            @Override
            public void onResponse(StdListResponse<GoodsBillCategoryModel> response) {
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillCategoryModel> alist = response.getData();
                    if (alist == null) {
                        return;
                    }
                    List<GoodsBillCategoryModel> data = alist.getArray();
                    // Only a non-empty result replaces the lists; an empty or failed response
                    // keeps the previous data.
                    if (data != null && !data.isEmpty()) {
                        categories.clear();
                        goodsKinds.clear();
                        categories.addAll(data);
                        for (GoodsBillCategoryModel goodsBillCategoryModel : data) {
                            List<GoodsKindModel> goodsKindModels = goodsBillCategoryModel.getGoodsList();
                            // Each goods item gets its category's name, so a row in the flat
                            // goodsKinds list still carries its category.
                            for (GoodsKindModel goodsKindModel : goodsKindModels) {
                                goodsKindModel.setGoodCatName(goodsBillCategoryModel.getName());
                                goodsKinds.add(goodsKindModel);
                            }

                        }
                        linklistview.refresh();
                    }
                }
                // Runs on every response, so the empty text follows whatever categories holds,
                // including after a failure.
                tvempty.setVisibility(categories == null || categories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The id travels in the arguments bundle under longData, where initViews reads it back.
     */
    public static ChooseGoodsFragment newInstance(long id) {
        ChooseGoodsFragment fragment = new ChooseGoodsFragment();
        Bundle args = new Bundle();
        args.putLong("longData", id);
        fragment.setArguments(args);
        return fragment;
    }


    private void changeGoodsStatus(final long goodsId, final int status) {
        // The host loading indicator is dismissed before the success check, so it also clears when
        // the server rejects the change.
        showHostLoading();
        ICRemote.updateGoodsStatus(getActivity(), goodsId, status, new INetStdCallback<StdResponse<Void>>() {
            @Override
            public void onResponse(StdResponse<Void> response) {
                dismissHostLoading();
                if (response.isSuccess()) {
                    // Local data changes only after the server accepts the new status; a rejected
                    // change leaves the row as it was.
                    updateGoodsStatus(goodsId, status);
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The load starts as soon as the views are set up, using the id stored by newInstance.
        categoryId = getArguments().getLong("longData");
        loadCategories();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        tvempty.setText("暂无教具清单");

        linklistview.setData(new BindData<GoodsBillCategoryModel, GoodsKindModel>() {

            // The dialog is prefilled with the item's id, name, code, current status and its first
            // image URL when there is one.
            private void showStatusDialog(GoodsKindModel goodsKind, View view) {
                ChangeGoodsStatusDialog.ChangeBuilder builder = new ChangeGoodsStatusDialog.ChangeBuilder(getActivity());
                builder.setGoodsId(goodsKind.getGoodsId());
                builder.setTitle(goodsKind.getName());
                String imgurl = "";
                if (goodsKind.getImage() != null && !goodsKind.getImage().isEmpty()) {
                    imgurl = goodsKind.getImage().get(0);
                }
                builder.setImageUrl(imgurl);
                builder.setSubtitle(goodsKind.getGoodsKindCode());
                builder.setStatus(goodsKind.getStatus());
                // The goods id and status the user picks go to changeGoodsStatus, which sends them
                // to the server.
                builder.setOnSelectListener((goodsid,status) -> changeStatus(goodsid,status));
                builder.build().show();
            }

            private void changeStatus(long goodsId, int status) {
                changeGoodsStatus(goodsId, status);
            }

            @Override
            public List<GoodsBillCategoryModel> getItems() {
                return categories;
            }

            // LinkListview uses this layout for the category rows.
            @Override
            public int getItemLayoutId() {
                return R.layout.item_goods_category;
            }

            @Override
            public List<GoodsKindModel> getSubItems() {
                return goodsKinds;
            }

            // The layout of the goods rows.
            @Override
            public int getSubItemLayoutId() {
                return R.layout.item_goods_kind;
            }

            @Override
            public void bindHeader(BaseViewAdapter.BaseHolder baseViewHolder, int i, GoodsBillCategoryModel goodsBillCategoryModel) {
                // Header and footer bind the same name view and differ only in colors: selected
                // colors here, default colors in bindFooter.
                TextView textView = (TextView) baseViewHolder.findView(R.id.tv_name);
                textView.setTextColor(getResources().getColor(R.color.text_selected));
                textView.setBackgroundColor(getResources().getColor(R.color.bg_selected));
            }

            @Override
            public void bindItem(BaseViewAdapter.BaseHolder holder, int position, GoodsBillCategoryModel goodsModel) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(goodsModel.getName());
            }

            @Override
            public void bindSubItem(BaseViewAdapter.BaseHolder holder, int position, GoodsKindModel goodsKind) {
                TextView name = (TextView) holder.findView(R.id.tv_name);
                TextView subname = (TextView) holder.findView(R.id.tv_code);
                ImageView imageView = (ImageView) holder.findView(R.id.iv_image);
                TextView status = (TextView) holder.findView(R.id.tv_status);

                name.setText(goodsKind.getName());

                if (goodsKind.getImage() != null && !goodsKind.getImage().isEmpty()) {
                    ImageLoader.loadWithQualityAndPlaceholder(getContext(), goodsKind.getImage().get(0), Quality.Quality30, imageView, R.drawable.ic_goods_default);
                } else {
                    imageView.setImageResource(R.drawable.ic_goods_default);
                }
                subname.setText(goodsKind.getGoodsKindCode());

                // Status 100 is shown with the normal color, 101 with the missing color and 102
                // with the broken color; any other value shows blank text.
                if (goodsKind.getStatus() == 100) {
                    status.setText("正常");
                    status.setTextColor(status.getContext().getResources().getColor(R.color.status_normal));
                } else if (goodsKind.getStatus() == 101) {
                    status.setText("缺失");
                    status.setTextColor(status.getContext().getResources().getColor(R.color.status_missing));
                } else if (goodsKind.getStatus() == 102) {
                    status.setText("损坏");
                    status.setTextColor(status.getContext().getResources().getColor(R.color.status_broken));
                } else {
                    status.setText("");
                }

                // Set again on each bind, so the dialog opens for the item now shown in this
                // recycled row.
                holder.findView(R.id.ll_status).setOnClickListener(view -> showStatusDialog(goodsKind, view));

            }

            @Override
            public void bindFooter(BaseViewAdapter.BaseHolder baseViewHolder, int i, GoodsBillCategoryModel goodsBillCategoryModel) {
                TextView textView = (TextView) baseViewHolder.findView(R.id.tv_name);
                textView.setTextColor(getResources().getColor(R.color.text_default));
                textView.setBackgroundColor(getResources().getColor(R.color.bg_default));
            }

            @Override
            public void bindSubItemDetail(BaseViewAdapter.BaseHolder baseViewHolder, int i, GoodsKindModel goodsKindModel) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_goods;
    }

    /**
     * Sets the new status on every item with a matching goods id, then refreshes the whole linked
     * list.
     */
    public void updateGoodsStatus(long id, int newStatus) {
        for (GoodsKindModel goodsKind : goodsKinds) {
            if (goodsKind.getGoodsId() == id) {
                goodsKind.setStatus(newStatus);
            }
        }
        linklistview.refresh();
    }
}
