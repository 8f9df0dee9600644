/*
 * Shows a list of image URLs in a RecyclerView and reports clicks to an OnAddListener. In edit
 * mode a trailing "add" cell follows the images. getItemCount and getItemViewType must agree on
 * the layout: read-only mode shows only the images, edit mode adds one add cell until there are
 * six images, and edit mode shows at most six cells. Every cell is a square whose side comes from
 * the screen width. Deleting an image removes it from the same list object the caller passed in,
 * then rebinds the rows and tells the listener.
 */
package com.talverio.android.electroniclesson.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.electroniclesson.R;

import java.util.ArrayList;

public class AddQuestionImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 上下文
     */
    private Context context;

    /**
     * Nullable until setOnAddListener is called; while it is null, every click is ignored and
     * delete does not remove anything.
     */
    OnAddListener listener;
    /**
     * Square cell side in pixels. On a 1080px-wide screen at density 3 it is (1080 - 216) / 3 =
     * 288.
     */
    private int cellSize;
    /**
     * 图片list
     */
    private ArrayList<String> images;
    /**
     * 是否只展示 不能点击
     */
    private boolean readOnly;


    /**
     * Each constant's value is the int returned as the RecyclerView view type, and
     * onCreateViewHolder maps it back to a layout.
     */
    public static enum ITEM_TYPE {
        /**
         * 正常
         */
        ITEM_TYPE_NOMAL(0),
        /**
         * 添加按钮
         */
        ITEM_TYPE_ADD(1);

        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        ITEM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public AddQuestionImageAdapter(Context context, ArrayList<String> images,
                                   boolean readOnly) {
        this.context = context;
        this.images = images;
        this.readOnly = readOnly;
        // The context must be an Activity, or the cast throws. The 72dp is subtracted from the
        // screen width before it is split into three columns.
        cellSize = (DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dpToPx(context, 72)) / 3;
    }

    @Override
    public int getItemCount() {
        // Read-only mode shows every image with no add cell. In edit mode, 0 images give 1 cell
        // (add only), 3 give 4 cells, and 6 or more give 6 cells with no add cell, so images past
        // the sixth are not shown.
        if (readOnly)
            return images.size();
        else if (null == images || images.isEmpty())
            return 1;
        else {
            if (images.size() >= 6)
                return 6;
            return images.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount. The add cell exists only in edit mode with fewer than six images,
        // and only at position images.size(). With 2 images, positions 0 and 1 are normal and
        // position 2 is the add cell.
        if (readOnly)
            return ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        if (null == images || images.isEmpty())
            return ITEM_TYPE.ITEM_TYPE_ADD.getValue();
        if (images.size() >= 6)
            return ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        return position == images.size() ? ITEM_TYPE.ITEM_TYPE_ADD.getValue()
                : ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            AddVideoHolder addVideoHolder = (AddVideoHolder) holder;
            // The cast assumes the add container's parent in the item layout is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addVideoHolder.container.getLayoutParams();
            // Falls back to a fixed 100dp square when the computed side is zero or negative.
            if (cellSize > 0) {
                layoutParams.width = cellSize;
                layoutParams.height = cellSize;
            } else {
                layoutParams.width = DisplayUtil.dpToPx(addVideoHolder.container.getContext(), 100);
                layoutParams.height = DisplayUtil.dpToPx(addVideoHolder.container.getContext(), 100);
            }
            addVideoHolder.container.setLayoutParams(layoutParams);
            addVideoHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NOMAL
                .getValue()) {
            NomalVideoHolder nomalVideoHolder = (NomalVideoHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nomalVideoHolder.image.getLayoutParams();
            if (cellSize > 0) {
                layoutParams.width = cellSize;
                layoutParams.height = cellSize;
            } else {
                layoutParams.width = DisplayUtil.dpToPx(nomalVideoHolder.image.getContext(), 100);
                layoutParams.height = DisplayUtil.dpToPx(nomalVideoHolder.image.getContext(), 100);
            }
            nomalVideoHolder.image.setLayoutParams(layoutParams);
            // Only normal cells reach this point, so position is always below images.size().
            String url = images.get(position);

            ImageLoader.loadWithPlaceholder(context, url, nomalVideoHolder.image, R.drawable.ic_image_default);
            if (readOnly)
                nomalVideoHolder.deleteIcon.setVisibility(View.GONE);
            else {
                nomalVideoHolder.deleteIcon.setVisibility(View.VISIBLE);
                // The position is stored in the tag and read back at click time, not captured from
                // the bind call.
                nomalVideoHolder.deleteIcon.setTag(Integer.valueOf(position));
                nomalVideoHolder.deleteIcon
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int position = (Integer) v.getTag();
                                if (null != listener) {
                                    // The list is shrunk and every row rebound before the listener
                                    // hears of it, so onItemRemove receives the index the image
                                    // had before removal.
                                    images.remove(position);
                                    notifyDataSetChanged();
                                    listener.onItemRemove(position);
                                }
                            }
                        });
            }
            nomalVideoHolder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Reports the position this row had when it was bound.
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Unknown view types fall through both branches.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_question_image_add,
                    parent, false);
            viewHolder = new AddVideoHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_add_question_image, parent, false);
            viewHolder = new NomalVideoHolder(view);
        }
        return viewHolder;
    }


    public class NomalVideoHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteIcon;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public AddVideoHolder(View itemView) {
            super(itemView);
            // The container is looked up by id and cast to LinearLayout; its size is set in
            // onBindViewHolder.
            container = (LinearLayout) itemView.findViewById(R.id.ll_add);
        }
    }


    /**
     * onItemClick and onItemRemove receive positions in the image list; onAddClick comes from the
     * add cell.
     */
    public interface OnAddListener {
        void onItemClick(int position);

        void onItemRemove(int position);

        void onAddClick();
    }

    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }


}
