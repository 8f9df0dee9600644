/*
 * Shows goods grouped by category through a LinkListview; the activity uses one instance for the
 * all tab and another for the difference tab. The BindData set up in initViewsAndBind gives the
 * list two sources and one bind callback per row type. The first source is billCategories, used
 * for category rows. The second is goodsKinds, every category's goods flattened into one list,
 * used for sub-items. setData refills both lists in place and then asks the view to refresh.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.widget.BaseViewAdapter;
import com.talverio.android.inventory.widget.BindData;
import com.talverio.android.inventory.widget.LinkListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点 差异项 全部
 */

public class CheckStockHistoryDetailsManFragment extends BaseFragment {
    @BindView(R2.id.j0)
    TextView tvempty;

    @BindView(R2.id.B)
    LinkListview linklistview;
    /**
     * getItems and getSubItems return these same list objects, so setData has to change them in
     * place rather than replace them.
     */
    private List<GoodsBillCategoryModel> billCategories = new ArrayList<GoodsBillCategoryModel>();
    private List<GoodsKindModel> goodsKinds = new ArrayList<GoodsKindModel>();

    public static CheckStockHistoryDetailsManFragment newInstance() {
        return new CheckStockHistoryDetailsManFragment();
    }

    @Override
    protected void initViewsAndBind(View mRoot) {
        super.initViewsAndBind(mRoot);
        tvempty.setText("暂无教具清单");
        linklistview.setData(new BindData<GoodsBillCategoryModel, GoodsKindModel>() {
            @Override
            public List<GoodsBillCategoryModel> getItems() {
                return billCategories;
            }

            // Header rows use R.layout.E and sub-items R.layout.B.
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
                return R.layout.B;
            }

            @Override
            public void bindHeader(BaseViewAdapter.BaseHolder holder, int position, GoodsBillCategoryModel data) {
                // Header rows only get their colours here; their text is not set in this method.
                TextView ctv = holder.findView(R.id.G0);
                ctv.setTextColor(getResources().getColor(R.color.c));
                ctv.setBackgroundColor(getResources().getColor(R.color.f));
            }

            @Override
            public void bindItem(BaseViewAdapter.BaseHolder holder, int position, GoodsBillCategoryModel data) {
                TextView ctv = holder.findView(R.id.G0);
                ctv.setText(data.getName());
            }

            @Override
            public void bindSubItem(BaseViewAdapter.BaseHolder holder, int position, GoodsKindModel data) {
                TextView ctv = holder.findView(R.id.G0);
                TextView mTvSn = holder.findView(R.id.y0);
                ImageView mIvImage = holder.findView(R.id.y);
                TextView mTvStatus = holder.findView(R.id.M0);
                TextView mTvReality = holder.findView(R.id.n0);

                ctv.setText(data.getName());

                // When the image list is non-empty, the first image is loaded at Quality30 with
                // drawable h as placeholder; a null or empty list shows the placeholder directly.
                if (data.getImage() != null && !data.getImage().isEmpty()) {
                    ImageLoader.loadWithQualityAndPlaceholder(getContext(), data.getImage().get(0), Quality.Quality30, mIvImage, R.drawable.h);
                } else {
                    mIvImage.setImageResource(R.drawable.h);
                }
                mTvSn.setText(data.getGoodsKindCode());

                // Codes 100, 101 and 102 map to normal, missing and damaged; any other code leaves
                // the label blank.
                int mStatus = data.getStatus();
                if (mStatus == 100) {
                    mTvStatus.setText("正常");
                } else if (mStatus == 101) {
                    mTvStatus.setText("缺失");
                } else if (mStatus == 102) {
                    mTvStatus.setText("损坏");
                } else {
                    mTvStatus.setText("");
                }

                int realityStatus = data.getRealityStatus();

                // The found status is coloured with R.color.m when it differs from the recorded
                // status, for example recorded 100 and found 101, and with R.color.e when the two
                // match. The raw codes are compared, so two different unknown codes count as a
                // difference even though both labels are blank.
                if (mStatus != realityStatus) {
                    mTvReality.setTextColor(mTvStatus.getContext().getResources().getColor(R.color.m));

                } else {
                    mTvReality.setTextColor(mTvStatus.getContext().getResources().getColor(R.color.e));
                }

                if (realityStatus == 100) {
                    mTvReality.setText("正常");
                } else if (realityStatus == 101) {
                    mTvReality.setText("缺失");
                } else if (realityStatus == 102) {
                    mTvReality.setText("损坏");
                } else {
                    mTvReality.setText("");
                }
            }

            // Footer rows, like header rows, only get their colours here.
            @Override
            public void bindFooter(BaseViewAdapter.BaseHolder holder, int position, GoodsBillCategoryModel data) {
                TextView ctv = holder.findView(R.id.G0);
                ctv.setTextColor(getResources().getColor(R.color.a));
                ctv.setBackgroundColor(getResources().getColor(R.color.o));
            }

            @Override
            public void bindSubItemDetail(BaseViewAdapter.BaseHolder holder, int position, GoodsKindModel data) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o;
    }

    /**
     * Clears both lists before filling them, so each call replaces the shown data instead of
     * adding to it.
     */
    public void setData(List<GoodsBillCategoryModel> data) {
        billCategories.clear();
        goodsKinds.clear();
        billCategories.addAll(data);
        for (GoodsBillCategoryModel billCategory : data) {
            for (GoodsKindModel goodsKindModel : billCategory.getGoodsList()) {
                // Writes the category name onto each goods object passed in, so the caller's
                // objects are changed.
                goodsKindModel.setGoodCatName(billCategory.getName());
                goodsKinds.add(goodsKindModel);
            }
        }
        // The refresh runs only after both lists are complete, so the view sees categories and
        // goods together.
        linklistview.refresh();
    }
}
