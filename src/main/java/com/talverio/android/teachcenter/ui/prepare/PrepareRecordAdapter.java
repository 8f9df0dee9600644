/*
 * Lists preparation records, one row per subject with its name and time. Under each row, every
 * student of the record is shown with avatar, name, sex icon, and their matters as wrapped tag
 * views. MyNiuBAdapter supplies the list handling and calls createViewHolder and bindData.
 * bindData clears the student container and rebuilds it through addStudentViews, which inflates
 * one view per student and lays out that student's matters in rows via createTagView.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.PrepareRecord;

import java.util.List;

public class PrepareRecordAdapter extends MyNiuBAdapter<PrepareRecord> {
    PrepareRecordAdapter(Context context, List<PrepareRecord> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_prepare_record;
    }

    @Override
    public MyNiuBAdapter.MyViewHolder<PrepareRecord> createViewHolder(View view) {
        return new RecordHolder(view);
    }

    class RecordHolder extends MyNiuBAdapter.MyViewHolder<PrepareRecord> {
        LinearLayout container;
        TextView subjectNameView;
        TextView subjectTimeView;

        RecordHolder(View itemView) {
            super(itemView);
            this.subjectTimeView = (TextView) itemView.findViewById(R.id.tv_subject_time);
            this.subjectNameView = (TextView) itemView.findViewById(R.id.tv_subject_name);
            this.container = (LinearLayout) itemView.findViewById(R.id.layout_students);
        }

        /**
         * Builds one single-line tag that ends in an ellipsis when the text is too long, with 10dp
         * side padding, 5dp vertical padding and 15sp text.
         */
        private TextView createTagView(Context context, String str) {
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            int dp = DisplayUtil.dip2px(context, 10);
            textView.setPadding(dp, DisplayUtil.dip2px(context, 5), dp, DisplayUtil.dip2px(context, 5));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.bg_matter_tag);
            textView.setText(str);
            return textView;
        }

        void addStudentViews(Context context, LinearLayout parent, PrepareRecord record) {
            for (PrepareRecord r : record.getStudents()) {
                // The view is inflated without a parent, so the layout params passed to addView
                // below supply its width and its 5dp top and bottom margins.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prepare_record_student, null);
                ImageView avatar = (ImageView) v.findViewById(R.id.iv_avatar);
                TextView name = (TextView) v.findViewById(R.id.tv_name);
                name.setCompoundDrawablePadding(DisplayUtil.dip2px(name.getContext(), 5));
                // No sex value means no icon; otherwise a male or female icon sits at the end of
                // the name.
                if (r.getStudentSex() == null) {
                    name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, r.isMan() ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0);
                }
                name.setText(r.getStudentName());
                // A missing avatar URL gets a generated circular image from the name at 40dp.
                // Otherwise the URL is loaded into a circle, with a sex-based placeholder.
                if (TextUtils.isEmpty(r.getStudentAvatar())) {
                    avatar.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(r.getStudentName(), DisplayUtil.dip2px(avatar.getContext(), 40), 15));
                } else {
                    ImageLoader.loadCircleWithPlaceholder(context, r.getStudentAvatar(), avatar, r.isMan() ? R.drawable.avatar_male : R.drawable.avatar_female);
                }
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.layout_matters);
                // Matters are laid out in rows, a new row starts after about 10 characters
                int textLength = 0;
                LinearLayout row = null;
                for (int i = 0; i < r.getMatters().size(); i++) {
                    if (textLength == 0) {
                        row = new LinearLayout(context);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each tag sits 10dp after the previous tag or the start of the row.
                    lp.leftMargin = DisplayUtil.dip2px(context, 10);
                    String matter = r.getMatters().get(i);
                    textLength += matter.length();
                    TextView tv = createTagView(context, matter);
                    row.addView(tv, lp);
                    // A row closes once its matters reach 10 characters, or at the last matter,
                    // and the next matter opens a new row. For matter lengths 4, 8 and 1, the
                    // first two share a row (12 characters) and the third gets its own. A single
                    // matter of 10 or more characters fills a row alone, and no matters means no
                    // rows are added.
                    if (textLength >= 10 || i == r.getMatters().size() - 1) {
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp2.topMargin = DisplayUtil.dip2px(context, 15);
                        ll.addView(row, lp2);
                        textLength = 0;
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DisplayUtil.dip2px(context, 5);
                layoutParams.topMargin = DisplayUtil.dip2px(context, 5);
                parent.addView(v, layoutParams);
            }
        }

        @Override
        public void bindData(int position, PrepareRecord prepareRecord) {
            this.subjectNameView.setText(prepareRecord.getSubjectName());
            this.subjectTimeView.setText(prepareRecord.getSubjectTime());
            // Holders are reused for other records, so the old student views are removed before
            // the current record's are added.
            this.container.removeAllViews();
            addStudentViews(PrepareRecordAdapter.this.context, this.container, prepareRecord);
        }
    }
}
