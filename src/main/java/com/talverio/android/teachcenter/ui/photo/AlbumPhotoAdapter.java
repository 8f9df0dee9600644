/*
 * RecyclerView adapter that shows an album's photos as tiles and works in a normal mode and a
 * select mode. Binding stores each AlbumDetail as a tag on the tile's root view, and the holder's
 * click handler reads it back. In normal mode a tap is forwarded to OnPhotoClickListener with the
 * wrapper and the tapped item. In select mode a tap flips the item's checked flag, redraws the
 * grid and reports the whole list to OnSelectListener. Items with id 0 are placeholder tiles that
 * never take part in selection.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.AlbumDetail;

import java.util.List;

public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.PhotoViewHolder> {

    /**
     * The adapter's only call passes 0 as position, so receivers should identify the photo by
     * albumDetail, not by position.
     */
    public interface OnPhotoClickListener {
        /***
         * 照片点击回调
         * @param v 点击的根视图
         * @param position 位置
         * @param isSelectMode 是否处于选择模式
         * @param albumDetail 相册详情
         */
        void onPhotoClick(View v, int position, boolean isSelectMode, AlbumDetailWapper wapper, AlbumDetail albumDetail);
    }

    public interface OnSelectListener {
        /**
         * Receives the adapter's whole details list, not just the checked items, so the receiver
         * must filter on isChecked itself.
         */
        void onSelect(List<AlbumDetail> selectItems);
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        ImageView checkIcon;

        /**
         * Copied from the adapter on every bind, so a new listener reaches a holder only after
         * that holder is bound again.
         */
        private OnPhotoClickListener clickListener;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.d1);
            checkIcon = itemView.findViewById(R.id.a1);

            itemView.setOnClickListener(this);
        }


        public void setClickListener(OnPhotoClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // The listener is registered on itemView, so v is the root view whose tag
            // onBindViewHolder set; a click therefore needs a prior bind.
            AlbumDetail detail = (AlbumDetail) v.getTag(R.integer.resourceInteger);

            if (selectMode == true) {

                // Placeholder tiles ignore taps in select mode and notify nobody.
                if (detail.getId() == 0) {
                    return;
                }

                boolean newChecked = !detail.isChecked();

                detail.setChecked(newChecked);

                //刷新选中效果
                notifyDataSetChanged();

                if (selectListener != null) {
                    selectListener.onSelect(details);
                }

            } else {

                if (clickListener == null) {
                    return;
                }

                clickListener.onPhotoClick(v, 0, selectMode, wrapper, detail);
            }

        }
    }

    /**
     * Does not refresh anything; the caller must notify the adapter so tiles redraw in the new
     * mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean selectMode;
    public OnSelectListener selectListener;

    private OnPhotoClickListener clickListener;

    private AlbumDetailWapper wrapper;
    private List<AlbumDetail> details;

    /**
     * Keeps the given list reference, so outside changes to it need a notify call to become
     * visible.
     */
    public AlbumPhotoAdapter(AlbumDetailWapper wrapper, List<AlbumDetail> details) {
        this.wrapper = wrapper;
        this.details = details;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.l2, viewGroup, false);
        return new PhotoViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder photoViewHolder, int i) {
        AlbumDetail detail = details.get(i);

        // Leaving select mode clears checked flags only for rows that get bound again; a row that
        // never rebinds keeps its flag in the list.
        if (selectMode == false) {
            detail.setChecked(false);
        }

        // The click handler reads this tag under the same key, so both places must use the same
        // key.
        photoViewHolder.itemView.setTag(R.integer.resourceInteger, detail);
        //设置点击监听
        photoViewHolder.setClickListener(clickListener);

        // Id 0 marks the placeholder tile: it shows a fixed drawable at its natural size with the
        // check icon hidden and full alpha.
        if (detail.getId() == 0L) {
            photoViewHolder.checkIcon.setVisibility(View.GONE);
            photoViewHolder.image.setAlpha(1f);
            photoViewHolder.image.setImageResource(R.drawable.G);
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            photoViewHolder.image.setLayoutParams(imageLayoutParams);

        } else {

            // A checked photo shows the check icon and is dimmed to 0.6 alpha; an unchecked one
            // hides the icon and uses full alpha.
            photoViewHolder.checkIcon.setVisibility(detail.isChecked() == false ? View.GONE : View.VISIBLE);
            if (detail.isChecked()) {
                photoViewHolder.image.setAlpha(0.6f);
            } else {
                photoViewHolder.image.setAlpha(1f);
            }

            // Real photos get a fixed 83dp square, which replaces the wrap-content params a
            // placeholder may have left on this reused view.
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(photoViewHolder.image.getContext(), 83), DisplayUtil.dip2px(photoViewHolder.image.getContext(), 83));
            photoViewHolder.image.setLayoutParams(imageLayoutParams);

            // Appends an image-processing query suffix to the stored URL so the small tile loads a
            // reduced rendition instead of the full file.
            ImageLoader.load(photoViewHolder.image.getContext(), detail.getUrl() + "?imageView2/2/w/250", photoViewHolder.image);
        }

    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
