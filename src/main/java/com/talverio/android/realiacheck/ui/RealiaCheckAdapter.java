/*
 * List adapter for spot check rows, built on MyNiuBAdapter. It supplies the row layout and a
 * holder whose three TextViews are bound through @BindView, and the holder fills them from each
 * RealiaCheck. The count label's text and background are chosen by status, while the name and
 * launch date come straight from the record.
 */
package com.talverio.android.realiacheck.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.R2;
import com.talverio.android.realiacheck.bean.RealiaCheck;

import java.util.List;
import java.util.Locale;

public class RealiaCheckAdapter extends MyNiuBAdapter<RealiaCheck> {

    public RealiaCheckAdapter(Context context, List<RealiaCheck> data) {
        super(context, data);
    }

    @Override
    public MyViewHolder<RealiaCheck> createViewHolder(View itemView) {
        return new RealiaCheckHolder(itemView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_realia_check;
    }

    class RealiaCheckHolder extends MyViewHolder<RealiaCheck> {

        @BindView(R2.id.tv_name)
        TextView mName;
        @BindView(R2.id.tv_count)
        TextView mCount;
        @BindView(R2.id.tv_date)
        TextView mDate;

        RealiaCheckHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, RealiaCheck item) {
            // Default text, replaced only for status 104; the number is formatted with the device
            // locale, e.g. number 5 gives 抽查数量 5.
            String countStr = String.format(Locale.getDefault(), "抽查数量 %d", item.getNumber());
            switch (item.getStatus()) {
                case 100:
                    mCount.setBackgroundResource(R.drawable.bg_count_status_100);
                    break;
                case 103:
                    mCount.setBackgroundResource(R.drawable.bg_count_status_103);
                    break;
                case 105:
                    mCount.setBackgroundResource(R.drawable.bg_count_status_105);
                    break;
                case 104:
                    // 显示反馈结果，全部正常与否使用不同背景
                    countStr = String.format(Locale.getDefault(), "反馈结果 %d/%d", item.getCorrectCount(), item.getNumber());
                    // Example: correctCount 3 with number 5 shows 反馈结果 3/5 on the has-error
                    // background, while 5 of 5 gets the all-correct one.
                    if (item.getCorrectCount() == item.getNumber()) {
                        mCount.setBackgroundResource(R.drawable.bg_count_all_correct);
                    } else {
                        mCount.setBackgroundResource(R.drawable.bg_count_has_error);
                    }
                    break;
                // Other statuses show no background.
                default:
                    // Resource 0 removes any background a recycled row kept from an earlier item
                    // with one of the statuses above.
                    mCount.setBackgroundResource(0);
                    break;
            }
            // The text is set after the switch so that the replacement from the 104 branch is the
            // one shown.
            mCount.setText(countStr);
            mName.setText(item.getRoomName());
            mDate.setText(DateTime.formatDate(item.getLaunchTime()));
        }
    }
}
