/*
 * Adapts a list of QuestionBean items for MyNiuBAdapter by supplying the row layout and a QHolder
 * for each inflated view. QuestionAdapter$QHolder_ViewBinding fills the QHolder's fields. bindData
 * then shows the asker's avatar, a title that joins the name and fixed text with the formatted
 * creation time, a status badge, and the question content.
 */
package com.smart.android.faq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;

import java.util.List;

public class QuestionAdapter extends MyNiuBAdapter {

    /**
     * The list is untyped. Its items are expected to be QuestionBean, the type that
     * QHolder.bindData receives.
     */
    public QuestionAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.k;
    }

    @Override
    public QHolder createViewHolder(View view) {
        return new QHolder(view);
    }

    class QHolder extends MyNiuBAdapter.MyViewHolder<QuestionBean> {

        /**
         * These fields stay package-private so that the binding class in this package can assign
         * them.
         */
        @BindView(R2.id.j)
        ImageView image_logo;

        @BindView(R2.id.X)
        TextView tvtitle;

        @BindView(R2.id.V)
        TextView tvstatus;

        @BindView(R2.id.K)
        TextView tvcontent;


        public QHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(int position, QuestionBean itemBean) {
            if (!TextUtils.isEmpty(itemBean.getPersonAvatar())) {
                ImageLoader.loadCircle(QuestionAdapter.this.getContext(), itemBean.getPersonAvatar(), image_logo);
            } else {
                // When there is no avatar URL, a 25dp circular bitmap drawn from the person's name
                // with text size 10 is shown.
                image_logo.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(itemBean.getPersonName(), DisplayUtil.dp2px(image_logo.getContext(), 25), 10));
            }
            tvtitle.setText(itemBean.getPersonName() + "提了一个问题  " + DateTime.formatMonthDayHourMinute(itemBean.getCreateTime()));
            Resources res = QuestionAdapter.this.getContext().getResources();
            // Only status 100 and status 101 get a badge, and each has its own text, background
            // and text color.
            if (itemBean.getStatus() == 100) {
                tvstatus.setVisibility(View.VISIBLE);
                tvstatus.setText("待回答");
                tvstatus.setBackground(res.getDrawable(R.drawable.b));
                tvstatus.setTextColor(res.getColor(R.color.f));
            } else if (itemBean.getStatus() == 101) {
                tvstatus.setVisibility(View.VISIBLE);
                tvstatus.setText("已回答");
                tvstatus.setTextColor(res.getColor(R.color.d));
                tvstatus.setBackground(res.getDrawable(R.drawable.a));
            } else {
                // Hiding the badge for any other status keeps a recycled row from showing the
                // previous item's badge.
                tvstatus.setVisibility(View.GONE);
            }
            tvcontent.setText(itemBean.getContent());
        }
    }


}
