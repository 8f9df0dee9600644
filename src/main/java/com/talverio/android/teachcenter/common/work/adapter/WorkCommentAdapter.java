/*
 * Lists comments with avatar, name, text and time, and turns a tap on a row into a reply request.
 * onBindViewHolder fills the row and binds the tap to onReplyClick. onReplyClick first writes
 * reply fields into the tapped CommentBean through fillReplyHint, then passes that same bean to
 * OnCommentListener.onComment.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.CommentBean;

import java.util.List;

public class WorkCommentAdapter extends RecyclerView.Adapter<WorkCommentAdapter.CHolder> {

    /**
     * Read by index on each bind; it must be non-null, since getItemCount calls size() on it.
     */
    private List<CommentBean> comments;

    private OnCommentListener listener;

    public interface OnCommentListener {
        void onComment(View view, CommentBean data);
    }

    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public WorkCommentAdapter(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(CHolder holder, int position) {
        CommentBean bean = comments.get(position);
        // When the comment answers someone, that person's name is put in front of the comment text
        // using the format string below.
        if (!TextUtils.isEmpty(bean.getReplyPersonName())) {
            holder.contentView.setText(String.format("回复%s:%s", bean.getReplyPersonName(), bean.getComment()));
        } else {
            holder.contentView.setText(bean.getComment());
        }
        if (!TextUtils.isEmpty(bean.getPersonAvatar())) {
            ImageLoader.loadCircleWithQuality(holder.avatar.getContext(), bean.getPersonAvatar(), Quality.Quality30, holder.avatar);
        } else {
            holder.avatar.setImageBitmap(RongGenerate.generateAvatar(bean.getPersonName(), DisplayUtil.dip2px(holder.avatar.getContext(), 40)));
        }
        holder.nameView.setText(bean.getPersonName());
        holder.timeView.setText(DateTime.formatTime(bean.getCreateTime()));
        holder.itemView.setOnClickListener((View v) -> onReplyClick(bean, v));
    }

    private CommentBean fillReplyHint(CommentBean bean) {
        // Edits the bean in place, so the list entry keeps these values after the tap. A comment
        // with no parent becomes its own parent, while a reply keeps its parent. Comment 42 with
        // no parent gets parentId 42, and reply 57 under 42 keeps 42, so answers to either one
        // land under 42.
        Long parentId = bean.getParentId();
        bean.setParentId(parentId == null ? bean.getEduCommentId() : parentId);
        // The hint is the reply prefix followed by the name of the comment's author.
        bean.setHint("回复:" + bean.getPersonName());
        return bean;
    }

    private void onReplyClick(CommentBean bean, View v) {
        if (listener != null) {
            // Fields are only filled when a listener exists to receive them.
            fillReplyHint(bean);
            listener.onComment(v, bean);
        }
    }

    @Override
    public CHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.W1, parent, false));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;

        public CHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.x1);
            nameView = itemView.findViewById(R.id.S5);
            contentView = itemView.findViewById(R.id.a5);
            timeView = itemView.findViewById(R.id.d7);
        }
    }
}
