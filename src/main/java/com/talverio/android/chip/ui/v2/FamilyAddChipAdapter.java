/*
 * Adapter that draws one row per family member with avatar, name, relation and chip state. Rows
 * with a chip show the chip number. Rows without one show an add icon, which reports the row
 * position to the registered OnEditFamilyListener. The hosting fragment uses that callback to
 * start binding a chip.
 */
package com.talverio.android.chip.ui.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.ChipBindFamily;

import java.util.List;

/**
 * 家长芯片管理
 */
public class FamilyAddChipAdapter extends MyNiuBAdapter<ChipBindFamily> {

    /**
     * Receives the row position of an add icon that was tapped.
     */
    public interface OnEditFamilyListener {
        void onEdit(int position);
    }

    @Override
    public MyViewHolder<ChipBindFamily> createViewHolder(View itemView) {
        return new SCHolder(itemView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_family_add_chip;
    }

    /**
     * May be null; taps are then ignored.
     */
    public OnEditFamilyListener editListener;

    public void setEditListener(OnEditFamilyListener editListener) {
        this.editListener = editListener;
    }

    public FamilyAddChipAdapter(Context context, List<ChipBindFamily> data) {
        super(context, data);
    }

    /**
     * Fields are filled by FamilyAddChipAdapter$SCHolder_ViewBinding from the row layout.
     */
    class SCHolder extends MyNiuBAdapter.MyViewHolder<ChipBindFamily> {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.tv_name)
        TextView mName;

        @BindView(R.id.tv_family)
        TextView mfamily;

        @BindView(R.id.tv_chip)
        TextView tv_chip;

        @BindView(R.id.image_add)
        ImageView image_add;

        @BindView(R.id.ll_chip)
        LinearLayout llchip;

        SCHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, ChipBindFamily data) {
            // Uses the avatar URL as a circular image when there is one; otherwise a bitmap is
            // generated from the family name at 60dp.
            if (!TextUtils.isEmpty(data.getFamilyAvatar())) {
                ImageLoader.loadCircle(FamilyAddChipAdapter.this.getContext(), data.getFamilyAvatar(), avatar);
            } else {
                Bitmap bitmap = RongGenerate.generate(data.getFamilyName(),
                        DisplayUtil.dpToPx(avatar.getContext(), 60), 16);
                avatar.setImageBitmap(bitmap);
            }
            mName.setText(data.getFamilyName());
            mfamily.setText(data.getFamilyRelationIntro());
            // A chip id above 0 means a chip is bound: the chip number is shown and the add icon
            // is hidden.
            if (data.getStudentUhfId() > 0) {
                llchip.setVisibility(View.VISIBLE);
                image_add.setVisibility(View.GONE);
                tv_chip.setText(data.getStudentUhf());
                // Removes any listener left from an earlier bind, because row views are reused.
                image_add.setOnClickListener(null);
            } else {
                llchip.setVisibility(View.GONE);
                image_add.setVisibility(View.VISIBLE);
                // The position is stored as the tag and read back on click, so a reused view
                // reports the row it shows now.
                image_add.setTag(position);
                image_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editListener != null) {
                            editListener.onEdit((int) v.getTag());
                        }
                    }
                });
            }
        }
    }
}
