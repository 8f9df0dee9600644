/*
 * A MyNiuBAdapter for ElecPlanActBean items that inflates item_elec_plan for each row and wraps it
 * in SCHolder. bindData fills the row from one model: a rounded cover image, the name, an optional
 * subtitle and theme label, and a lock overlay. Every optional part is set both ways on each bind,
 * because holders are reused for different items.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.smart.android.image.GlideApp;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;

import java.util.ArrayList;
import java.util.List;

public class ElecPlanAdapter extends MyNiuBAdapter<ElecPlanActBean> {

    public ElecPlanAdapter(Context mContext, List<ElecPlanActBean> mData) {
        super(mContext, mData);
    }

    @Override
    public MyViewHolder<ElecPlanActBean> createViewHolder(View contentView) {
        return new SCHolder(contentView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_elec_plan;
    }


    /**
     * Its fields are filled by ElecPlanAdapter$SCHolder_ViewBinding from the row view.
     */
    class SCHolder extends MyViewHolder<ElecPlanActBean> {


        @BindView(R.id.image_logo)
        ImageView image_logo;

        @BindView(R.id.tv_theme)
        TextView tv_theme;

        @BindView(R.id.mask)
        View mask;

        @BindView(R.id.iv_lock)
        ImageView iv_lock;


        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;


        public SCHolder(View convertView) {
            super(convertView);
        }

        /**
         * The mask and the lock icon always change together.
         */
        private void showMask() {
            mask.setVisibility(View.VISIBLE);
            iv_lock.setVisibility(View.VISIBLE);
        }

        private void hideMask() {
            mask.setVisibility(View.GONE);
            iv_lock.setVisibility(View.GONE);
        }


        @Override
        public void bindData(int pos, ElecPlanActBean model) {

            ArrayList<String> images = model.getImages();
            // Only the first image is used. With no images, the default drawable is drawn with the
            // same center-crop and 6dp rounded corners, and it also serves as the placeholder and
            // error image.
            if (images != null && !images.isEmpty()) {
                ImageLoader.loadRounded(ElecPlanAdapter.this.getContext(), images.get(0),
                        image_logo, R.drawable.ic_plan_default);
            } else {
                GlideApp.getRequestsForView(image_logo).load(R.drawable.ic_plan_default)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(image_logo.getContext(), 6))))
                        .placeholder(R.drawable.ic_plan_default)
                        .error(R.drawable.ic_plan_default)
                        .into(image_logo);
            }

            tv_name.setText(model.getName());
            String doc = model.getInfo();
            // A null or empty info hides the subtitle with GONE, so it takes no space in the row.
            if (TextUtils.isEmpty(doc)) {
                tv_subtitle.setVisibility(View.GONE);
            } else {
                tv_subtitle.setVisibility(View.VISIBLE);
                tv_subtitle.setText(doc);
            }
            String theme = model.getTeachCatalogueName();
            // The theme label follows the same rule, based on the catalogue name.
            if (TextUtils.isEmpty(theme)) {
                tv_theme.setVisibility(View.GONE);
            } else {
                tv_theme.setVisibility(View.VISIBLE);
                tv_theme.setText(theme);
            }
            // Locked items show the mask and lock icon. Unlocked items hide them explicitly so a
            // reused holder does not keep an earlier item's overlay.
            if (model.isLock()) {
                showMask();
            } else {
                hideMask();
            }
        }
    }

}
