/*
 * Adapter that draws one row per student with avatar, name and the number of bound parent chips.
 * The count text and colour switch between the unbound and bound styles.
 * StudentChipAdapter2$SCHolder_ViewBinding fills the holder's views from the row layout.
 */
package com.talverio.android.chip.ui.v2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.SchoolClassStudent;

import java.util.List;
import java.util.Locale;

/**
 * 学员芯片管理
 */
public class StudentChipAdapter2 extends MyNiuBAdapter<SchoolClassStudent> {
    @Override
    public MyViewHolder<SchoolClassStudent> createViewHolder(View itemView) {
        return new SCHolder(itemView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_student_chip;
    }

    public StudentChipAdapter2(Context context, List<SchoolClassStudent> data) {
        super(context, data);
    }

    class SCHolder extends MyNiuBAdapter.MyViewHolder<SchoolClassStudent> {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.tv_name)
        TextView mName;

        @BindView(R.id.tv_chips)
        TextView mChips;

        @BindView(R.id.line)
        View line;

        SCHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, SchoolClassStudent data) {
            // Uses the avatar URL as a circular image when there is one; otherwise a bitmap is
            // generated from the student name at 60dp.
            if (!TextUtils.isEmpty(data.getStudentAvatar())) {
                ImageLoader.loadCircle(StudentChipAdapter2.this.getContext(), data.getStudentAvatar(), avatar);
            } else {
                Bitmap bitmap = RongGenerate.generate(data.getStudentName(),
                        DisplayUtil.dpToPx(avatar.getContext(), 60), 16);
                avatar.setImageBitmap(bitmap);
            }
            mName.setText(data.getStudentName());
            Resources resources = StudentChipAdapter2.this.getContext().getResources();

            // A count of 0 shows the unbound text and colour. Any other value is formatted into
            // the bound text; a count of 3 gives "已绑定家长芯片(3)".
            if (data.getAmount() == 0) {
                mChips.setText("未绑定家长芯片");
                mChips.setTextColor(resources.getColor(R.color.chip_unbound));

            } else {
                // Formatting uses the default locale, which decides how the digits of the count
                // are written.
                mChips.setText(String.format(Locale.getDefault(), "已绑定家长芯片(%d)",data.getAmount()));
                mChips.setTextColor(resources.getColor(R.color.chip_bound));
            }
        }
    }
}
