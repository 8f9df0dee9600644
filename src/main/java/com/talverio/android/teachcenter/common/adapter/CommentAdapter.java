/*
 * Shows a list of comments as single-text rows in a RecyclerView and reports taps and long presses
 * on a row to an OnCommentListener, together with that row's CommentBean. The list passed in is
 * kept by reference, so the caller owns it and must notify the adapter after changing it. A null
 * list becomes a private empty list that nothing else can fill. Each bind attaches fresh click
 * handlers, so a recycled row reports the comment it currently shows.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final List<CommentBean> comments;

    private final OnCommentListener listener;

    /**
     * The listener may be null; both dispatch methods check it before every call.
     */
    public CommentAdapter(List<CommentBean> comments, OnCommentListener listener) {
        if (comments == null) {
            this.comments = new ArrayList<>();
        } else {
            this.comments = comments;
        }
        this.listener = listener;
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        CommentHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.X4);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        final CommentBean comment = comments.get(position);
        // Null entries still take a row but are shown blank, with no click or long-click handling.
        if (comment == null) {
            holder.contentText.setText(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }


        holder.contentText.setText(comment.getmComment());

        holder.itemView.setOnClickListener(v -> {
            dispatchClick(comment, v);
        });

        // The long-click result goes back to the view system, so the listener decides whether the
        // press is consumed.
        holder.itemView.setOnLongClickListener(v -> dispatchLongClick(comment, v));

    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.H1, parent, false));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    private void dispatchClick(CommentBean comment, View view) {
        if (listener != null) {
            listener.onCommentClick(view, comment);
        }
    }

    private boolean dispatchLongClick(CommentBean comment, View view) {
        if (listener != null) {
            return listener.onCommentLongClick(view, comment);
        }
        // With no listener the long press is not consumed and the view's normal long-press
        // handling continues.
        return false;
    }


    public interface OnCommentListener {

        void onCommentClick(View view, CommentBean comment);


        boolean onCommentLongClick(View view, CommentBean comment);

    }


}
