/*
 * Displays RecordBean entries of several layouts in one RecyclerView. Each record's type is used
 * as its view type, and ItemHolderFactory builds the matching BaseItemHolder for that type. On a
 * full bind the holder gets the record, the expand-icon visibility and a listener that forwards
 * video, helper, more, comment, like and comment-delete events to the MyItemClickListener set by
 * the caller. Partial binds keyed by "likeAmount" or "msgCount" payloads refresh only the like
 * counter or the message count of a row that is already bound.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.common.MyItemClickListener;
import com.talverio.android.teachcenter.common.OnItemCLickListener;
import com.talverio.android.teachcenter.common.recordholder.BaseItemHolder;
import com.talverio.android.teachcenter.common.recordholder.ItemHolderFactory;
import com.talverio.android.teachcenter.common.work.RecordHelperKt;

import java.util.List;

public class MultiListAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    private List<RecordBean> records;

    private MyItemClickListener itemClickListener;

    /**
     * Set only through the two-argument constructor and false otherwise; it controls the expand
     * icon on every row.
     */
    private boolean selectable;



    public MultiListAdapter(List<RecordBean> records) {
        this.records = records;
    }

    public MultiListAdapter(List<RecordBean> records, boolean selectable) {
        this.records = records;
        this.selectable = selectable;
    }

    @NonNull
    @Override
    public BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ItemHolderFactory.create(parent, viewType);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list gives view type 0 instead of reading a record.
        if (records == null || records.isEmpty()) {
            return 0;
        }
        // The type is passed unchanged to ItemHolderFactory.create in onCreateViewHolder, so every
        // record type must be one the factory can build.
        return records.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemHolder holder, int position) {
        holder.setExpandIconVisible(selectable);
        holder.bind(records.get(position), position);
        // A new listener object is attached on every full bind. The positions its methods receive
        // are the ones the holder passes in, not this method's position.
        holder.setListener(new OnItemCLickListener() {
            @Override
            public void onVideoClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onVideoClick(position);
                }
            }

            @Override
            public void onHelperClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onHelperClick(position);
                }
            }

            @Override
            public void onMoreClick(View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onMoreClick(view, position);
                }
            }

            @Override
            public void onCommentClick(View view, int position, CommentBean comment) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(view, position, comment);
                }
            }

            @Override
            public void onLikeClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(position);
                }
            }

            @Override
            public void onCommentDelete(int position, CommentBean comment) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentDelete(position, comment);
                }
            }

            @Override
            public void onRecordClick(int position) {
                // Record clicks are handled here rather than forwarded: the change is notified
                // without a payload, so the full onBindViewHolder runs again for that row.
                notifyItemChanged(position);
            }
        });

    }


    @Override
    public void onBindViewHolder(@NonNull BaseItemHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the full bind runs. With payloads only the listed parts are updated, and
        // the holder keeps its listener and other content; payloads other than the two names below
        // change nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // When both payloads are present, both updates run, the like update
            // first.
            if (payloads.contains("likeAmount")) {
                RecordBean record = records.get(position);
                // Reads the liked flag and the count from the current record, so the record must
                // be updated before the adapter is notified with "likeAmount".
                RecordHelperKt.animateLike(holder.likeText, record.isLiked(), record.getLikeAmount());
            }
            if (payloads.contains("msgCount")) {
                holder.updateMsgCount(records.get(position));
            }
        }

    }

}
