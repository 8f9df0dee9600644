/*
 * Backs a RecyclerView of FuJianBean attachment rows with an optional trailing add tile.
 * getItemCount and getItemViewType follow the same rules, so every position maps to type 0 (a file
 * row) or type 1 (the add tile). onCreateViewHolder and onBindViewHolder then choose the holder by
 * that type. Clicks go out through OnAddListener: the add tile calls onAdd, a row calls onView,
 * and the delete button removes the bean from the shared list before calling onDelete. setEditable
 * changes both the count and the types but does not notify the view, so a change only shows on the
 * next rebind.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;

import java.util.List;

import map.android.com.lib.ExplorUtils;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the delete handler's removal also changes the caller's list.
     */
    private List<RecordBean.FuJianBean> files;
    private boolean editable = false;
    /**
     * Only readable through getMaxCount; nothing in this class changes it from 9.
     */
    private int maxCount = 9;//最大数量,0为不限定数量

    public void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    OnAddListener listener;

    public FileAdapter(List<RecordBean.FuJianBean> files) {
        this.files = files;
    }

    public interface OnAddListener {
        void onAdd();

        void onView(Context context, RecordBean.FuJianBean data);

        void onDelete(int pisition);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        // In editable mode the row count equals the file count and no add tile is appended.
        if (editable)
            return files.size();
        if (files == null || files.isEmpty())
            return 1;
        // Example with maxCount 9: 3 files give 4 positions, with index 3 as the add tile, while 9
        // or 12 files give 9 positions and no tile, so files past the ninth are not shown.
        if (maxCount > 0) {
            return files.size() < maxCount ? files.size() + 1 : maxCount;
        } else {
            return files.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (editable)
            return 0;
        // Must stay in step with getItemCount: an empty list is a single add tile at position 0.
        if (files == null || files.isEmpty())
            return 1;
        if (maxCount > 0) {
            if (files.size() >= maxCount)
                return 0;
            // Below the cap, the one position just past the last file is the add tile.
            return position == files.size() ? 1 : 0;
        }
        return position == files.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {//加号
            ((AddVideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
        } else if (getItemViewType(position) == 0) {
            // Type 0 is only returned for positions below files.size(), so this index is in range.
            RecordBean.FuJianBean bean = files.get(position);
            NomalVideoHolder videoHolder = (NomalVideoHolder) holder;
            int id = ExplorUtils.getFileIconRes(bean.getUrl());
            // A non-positive id leaves the thumbnail's current image in place.
            if (id > 0)
                videoHolder.thumbnail.setImageResource(id);
            videoHolder.sizeView.setText(bean.getFileSizeFormat());
            videoHolder.nameView.setText(bean.getName());
            if (!isEditable()) {
                videoHolder.deleteButton.setTag(bean);
                videoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read back from the tag and removed with List.remove(Object),
                        // which matches by equals rather than by the bound position.
                        RecordBean.FuJianBean data = (RecordBean.FuJianBean) v.getTag();
                        files.remove(data);
                        notifyDataSetChanged();

                        if (listener != null) {
                            // position is the value captured at bind time, so the listener gets
                            // the index the row held before the removal.
                            listener.onDelete(position);
                        }
                    }
                });
            } else {
                // In editable mode the row offers no delete button.
                videoHolder.deleteButton.setVisibility(View.GONE);
            }

            videoHolder.layout.setTag(bean);
            videoHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordBean.FuJianBean bean = (RecordBean.FuJianBean) v.getTag();
                    if (listener != null) {
                        listener.onView(v.getContext(), bean);
                    }

                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.t1, viewGroup, false);
            return new AddVideoHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.u1, viewGroup, false);
            return new NomalVideoHolder(view);
        }
        // getItemViewType only yields 0 or 1, so this return is not reached through it.
        return null;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEditable() {
        return editable;
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView thumbnail;
        ImageView deleteButton;
        TextView nameView;
        TextView sizeView;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.Y2);
            thumbnail = itemView.findViewById(R.id.S1);
            deleteButton = itemView.findViewById(R.id.R1);
            nameView = itemView.findViewById(R.id.q7);
            sizeView = itemView.findViewById(R.id.o7);
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {

        public AddVideoHolder(View itemView) {
            super(itemView);

        }
    }
}
