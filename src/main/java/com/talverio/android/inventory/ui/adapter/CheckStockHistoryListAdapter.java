/*
 * Shows stock-check records, one row per CheckStockModel, each with a title, a formatted creation
 * date and a nested three-column grid of amount cells. The adapter supplies the row layout and a
 * holder factory to MyNiuBAdapter. Each holder sets up its inner grid once, in its constructor. On
 * every bind it fills the text and swaps in a fresh CheckStockAmountAdapter for that record's
 * amounts.
 */
package com.talverio.android.inventory.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.StockAmountBean;
import com.talverio.android.inventory.ui.CheckStockAmountAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckStockHistoryListAdapter extends MyNiuBAdapter<CheckStockModel> {

    public CheckStockHistoryListAdapter(Context context, List<CheckStockModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_check_stock_history;
    }

    @Override
    public MyViewHolder<CheckStockModel> createViewHolder(View view) {

        return new CourseViewHolder(view);
    }

    class CourseViewHolder extends MyViewHolder<CheckStockModel> {
        @BindView(R.id.lltop)
        LinearLayout lltop;
        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            // mRecyclerView is used right after super returns, so the view fields must already be
            // bound by then. The grid and its decoration are set once per holder, not on each
            // bind.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(),3);
            mRecyclerView.setLayoutManager(layoutManager);
            // Every cell gets the offset on all four sides, so neighbouring cells end up 48dp
            // apart across and 30dp apart down, with 24dp and 15dp at the outer edges.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    // 24dp left/right, 15dp top/bottom around each amount cell
                    int top = DisplayUtil.dpToPx(parent.getContext(),15);
                    int left = DisplayUtil.dpToPx(parent.getContext(),24);
                    outRect.set(left,top,left,top);
                }
            });
            // Turned off so the inner grid does not scroll on its own inside the outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
        }

        @Override
        public void bindData(int position, CheckStockModel data) {
            tvtitle.setText(data.getFitName());
            tvdate.setText(DateTime.formatDate(data.getCreateTime()));
            List<StockAmountBean> amountList = data.getAmountList();
            // A record with no amount list gets an empty grid instead of passing null to the inner
            // adapter.
            if (amountList == null) {
                amountList = new ArrayList<>();
            }
            // A new adapter on each bind replaces whatever a recycled holder showed for its
            // previous record.
            CheckStockAmountAdapter mAdapter = new CheckStockAmountAdapter(amountList);
            mRecyclerView.setAdapter(mAdapter);
        }

    }
}
