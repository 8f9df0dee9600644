/*
 * Shows AlbumPhoto images in a RecyclerView at one of two sizes and reports image taps, with their
 * position, to an OnMItemClickListener. When squareMode is false each image is a square one third
 * of the usable screen width. When it is true the image is a full-width banner with a 345:208
 * width-to-height ratio. Both widths are worked out on the first bind and cached in fields, and
 * compressed chooses a rounded, reduced-quality load over a plain center crop.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;

import java.util.List;

public class PicRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumPhoto> photos;
    /**
     * Stays false with the one-argument constructor, which gives the square-grid sizing.
     */
    private boolean squareMode;
    private boolean compressed;
    private int fullWidth;
    private int gridWidth;

    public PicRvAdapter(List<AlbumPhoto> photos) {
        this.photos = photos;
    }

    public PicRvAdapter(boolean squareMode, boolean compressed, List<AlbumPhoto> photos) {
        this.photos = photos;
        this.squareMode = squareMode;
        this.compressed = compressed;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OneHolder(View.inflate(parent.getContext(), R.layout.N, null));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        OneHolder oneHolder = (OneHolder) holder;

        if (!squareMode) {
            // Edits the inflated params in place, so the parent must be a RelativeLayout and any
            // rules from the layout file are kept.
            int width = getGridWidth(oneHolder.photoView);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oneHolder.photoView.getLayoutParams();
            lp.width = width;
            lp.height = width;
            oneHolder.photoView.setLayoutParams(lp);
        } else {
            // 全尺寸横幅模式
            int width = getFullWidth(oneHolder.photoView);
            int height = calcHeight(width);
            // A new params object replaces the inflated one, so margins or rules from the layout
            // file no longer apply to the image in this mode.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            oneHolder.photoView.setLayoutParams(lp);
        }
        if (compressed) {
            ImageLoader.loadRoundedCenterCropWithQuality(oneHolder.photoView.getContext(), photos.get(position).getUrl(), Quality.Quality50, oneHolder.photoView);
        } else {
            ImageLoader.getRequests(oneHolder.photoView.getContext())
                    .load(photos.get(position).getUrl())
                    .centerCrop()
                    .into(oneHolder.photoView);
        }

        oneHolder.photoView.setOnClickListener(v -> {
            dispatchClick(position, v);
        });

    }


    private void dispatchClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }


    private int calcHeight(int fullWidth) {
        // Integer math keeps the 345:208 ratio and truncates: a width of 990 px gives 990 * 208 /
        // 345 = 596 px.
        return fullWidth * 208 / 345;
    }

    private int getFullWidth(View view) {
        if (fullWidth <= 0) {
            // Screen width minus 15 dp on each side; at 1080 px, with dip2px(15) giving 45, this
            // is 1080 - 90 = 990 px. The view's context must be an Activity for the cast.
            fullWidth = DisplayUtil.getScreenWidth((Activity) view.getContext()) - DisplayUtil.dip2px(view.getContext(), 15) * 2;
        }
        return fullWidth;
    }

    private int getGridWidth(View view) {
        if (gridWidth <= 0) {
            // Screen width minus 45 dp, split into three columns; at 1080 px, with dip2px(45)
            // giving 135, this is (1080 - 135) / 3 = 315 px per cell.
            gridWidth = (DisplayUtil.getScreenWidth((Activity) view.getContext()) - DisplayUtil.dip2px(view.getContext(), 45)) / 3;
        }
        return gridWidth;
    }

    private class OneHolder extends RecyclerView.ViewHolder {

        ImageView photoView;

        public OneHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.d1);
        }
    }


    public interface OnMItemClickListener {
        void onItemClick(View v, int position);
    }

    public OnMItemClickListener itemClickListener;

    public void setOnItemClickListener(OnMItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
