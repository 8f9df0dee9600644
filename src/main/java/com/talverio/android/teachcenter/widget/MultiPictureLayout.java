/*
 * Shows a horizontal strip of exactly three picture cells: the first cells show loaded images with
 * a delete badge, and the rest show an add placeholder. setPictures copies paths into
 * PictureAdapter, which rebinds all cells. Taps on a placeholder or a badge go out through
 * OnCellOperateListener with this view as the host. An item decoration adds 15dp on both sides of
 * each position whose index mod 3 is 1, which with three cells is only the middle one.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定显示三格的横向图片列表，修改格数时需要同时修改间距逻辑
 */
public class MultiPictureLayout extends RecyclerView {

    private PictureAdapter pictureAdapter;

    public MultiPictureLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MultiPictureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The adapter receives this view as its host and passes it as the first argument of every
        // listener callback.
        pictureAdapter = new PictureAdapter(this);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(pictureAdapter);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Only the middle cell gets margins, so the outer cells sit flush with the edges
                // and each gap between cells is 15dp.
                if (itemPosition % 3 == 1) {
                    // 中间一项设置左右间距
                    int offset = DisplayUtil.dip2px(MultiPictureLayout.this.getContext(), 15);
                    outRect.set(offset, 0, offset, 0);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setOnCellOperateListener(OnCellOperateListener listener) {
        pictureAdapter.setListener(listener);
    }

    /**
     * A null or empty list is ignored and the current pictures stay shown. Otherwise the paths are
     * copied, so later changes to the caller's list have no effect.
     */
    public void setPictures(List<String> pictures) {
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        pictureAdapter.setPictures(pictures);
    }

    private static class PictureAdapter extends RecyclerView.Adapter<Holder> {
        /**
         * Paths currently shown; cells at an index greater than or equal to the size show the add
         * placeholder. The list may hold more than three paths, but only the first three are
         * displayed because the count is fixed.
         */
        private List<String> pictures = new ArrayList<>(3);
        private OnCellOperateListener cellListener;
        private View hostView;

        PictureAdapter(View hostView) {
            this();
            this.hostView = hostView;
        }

        PictureAdapter() {
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_item_picture, parent, false));
        }

        /**
         * position is the tapped placeholder's cell index, which is at least the current picture
         * count.
         */
        private void onAddClick(int position, View view) {
            if (cellListener != null) {
                cellListener.onAdd(hostView, position);
            }
        }

        /**
         * Removes the path first and rebinds all cells so later pictures shift left, then reports
         * the removed index. Example: with [a, b], deleting 0 leaves [b]; cell 0 shows b, and
         * cells 1 and 2 show the add placeholder.
         */
        private void onDeleteClick(int position, View view) {
            pictures.remove(position);
            notifyDataSetChanged();
            if (cellListener != null) {
                cellListener.onDelete(hostView, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each branch sets or clears both click listeners because holders are reused, and a
            // cell that switches between picture and placeholder must not keep the other state's
            // listener.
            if (position < pictures.size()) {
                String imgPath = pictures.get(position);
                ImageLoader.load(holder.imageView.getContext(), imgPath, holder.imageView);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener((View view) -> {
                    onDeleteClick(position, view);
                });
                holder.imageView.setOnClickListener(null);
            } else {
                holder.imageView.setOnClickListener((v) -> {
                    onAddClick(position, v);
                });
                holder.deleteIcon.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.b_add_pic);
                holder.deleteIcon.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // There are always three cells regardless of the picture count, and the spacing rule
            // in init depends on this number.
            return 3;
        }

        void setListener(OnCellOperateListener listener) {
            cellListener = listener;
        }

        public void setPictures(List<String> pictures) {
            this.pictures.clear();
            this.pictures.addAll(pictures);
            notifyDataSetChanged();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteIcon;

        Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    public interface OnCellOperateListener {
        void onDelete(View view, int position);

        void onAdd(View view, int position);
    }
}
