/*
 * Supplies rows for the question center list: each row inflates item_question_center and uses an
 * SCHolder that shows the question text with a running number.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;

import java.util.List;

public class QuestionCenterAdapter extends MyNiuBAdapter<ElecQuestionBean> {
    public QuestionCenterAdapter(Context context, List<ElecQuestionBean> list) {
        super(context, list);
    }

    /**
     * Each new row view gets its own SCHolder, whose fields are filled by the matching view
     * binding.
     */
    @Override
    public MyViewHolder<ElecQuestionBean> createViewHolder(View convertView) {
        return new SCHolder(convertView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_question_center;
    }
    class SCHolder extends MyViewHolder<ElecQuestionBean> {

        @BindView(R2.id.image_audio)
        ImageView image_audio;
        @BindView(R2.id.tvcontenttag)
        TextView tvcontenttag;
        @BindView(R2.id.tv_name)
        TextView tv_name;
        public SCHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bindData(int position, ElecQuestionBean item) {
            // Numbering is 1-based from the row position, so position 0 with content "Why?" shows
            // "1.Why?"; the numbers follow the order of the loaded list.
            tv_name.setText((position + 1)+ "."+item.getContent());
        }
    }
}
