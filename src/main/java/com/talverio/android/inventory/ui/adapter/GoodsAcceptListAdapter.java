/*
 * Lists goods acceptance bills, one row per GoodsBillModel, with title, formatted creation date
 * and four counts: total, normal, broken and lost. Binding writes straight from the model into
 * views the holder's annotations bind. It colours the broken and lost counts as warnings when they
 * are above zero and tags the top row with the bill.
 */
package com.talverio.android.inventory.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillModel;

import java.util.List;

public class GoodsAcceptListAdapter extends MyNiuBAdapter<GoodsBillModel> {

    public GoodsAcceptListAdapter(Context context, List<GoodsBillModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_goods_accept;
    }

    @Override
    public MyViewHolder<GoodsBillModel> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    class CourseViewHolder extends MyViewHolder<GoodsBillModel> {

        @BindView(R.id.lltop)
        LinearLayout lltop;
        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.tvallnum)
        TextView tvallnum;
        @BindView(R.id.tvnomalnum)
        TextView mNomalnum;
        @BindView(R.id.tvbreaknum)
        TextView mBreaknum;
        @BindView(R.id.tvlostnum)
        TextView mLostnum;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, GoodsBillModel data) {
            tvtitle.setText(data.getFitName());
            tvdate.setText(DateTime.formatDate(data.getCreateTime()));
            // Counts become strings through + "", because TextView.setText(int) would treat a bare
            // int as a string resource id.
            tvallnum.setText(data.getTotalNumber() + "");
            mNomalnum.setText(data.getNormalNumber() + "");
            // highlight non-zero broken / lost counts
            if (data.getBrokenNumber() > 0) {
                // Both branches set a colour because holders are recycled. A row that showed 3
                // broken items in warning colour must return to the normal colour when rebound to
                // a bill with 0.
                mBreaknum.setTextColor(
                        mBreaknum.getContext().getResources().getColor(R.color.colorWarning));
            } else {
                mBreaknum.setTextColor(
                        mBreaknum.getContext().getResources().getColor(R.color.colorTextNormal));
            }
            mBreaknum.setText(data.getBrokenNumber() + "");
            if (data.getLoseNumber() > 0) {
                mLostnum.setTextColor(
                        mBreaknum.getContext().getResources().getColor(R.color.colorWarning));
            } else {
                mLostnum.setTextColor(
                        mBreaknum.getContext().getResources().getColor(R.color.colorTextNormal));
            }
            mLostnum.setText(data.getLoseNumber() + "");
            // Replaces any bill tag left by a previous bind, so the tag matches the row's current
            // data.
            lltop.setTag(data);
        }
    }

}
