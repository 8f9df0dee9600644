/*
 * Shows a list of comments, one row per CommnetBean, with an avatar, expandable content, name,
 * time and a delete button that appears only on comments whose person id matches the logged-in
 * user id from GlobalInfo. onCreateViewHolder inflates each row, NomalVideoHolder looks up its
 * five views, and onBindViewHolder fills them from the bean at that position. A delete tap passes
 * the row position to the OnDelListener set through setOnDelListener; the adapter itself removes
 * nothing.
 */
package com.smart.android.faq.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.faq.R;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, so it must be non-null, and changes to it appear once
     * the adapter is notified.
     */
    private ArrayList<CommnetBean> comments;
    private Context context;

    public CommentAdapter(Context context, ArrayList<CommnetBean> datas) {
        this.comments = datas;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a NomalVideoHolder.
        final NomalVideoHolder viewHolder = (NomalVideoHolder) holder;
        final CommnetBean bean = comments.get(position);
        if (!TextUtils.isEmpty(bean.getPersonAvatar())) {
            ImageLoader.loadCircle(context, bean.getPersonAvatar(), viewHolder.avatar);
        } else {
            // When there is no avatar URL, a circular bitmap built from the person's name at 44dp
            // with text size 14 is shown instead.
            viewHolder.avatar.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(bean.getPersonName(), DisplayUtil.dp2px(context, 44), 14));
        }

        viewHolder.content.setText(bean.getContent());
        viewHolder.name.setText(bean.getPersonName());
        if (bean.getPersonId() == GlobalInfo.getInstance().loadUserId()) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.onDelete(position);
                    }
                }
            });
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from sending deletes for the comment it
            // showed before.
            viewHolder.deleteButton.setOnClickListener(null);
        }
        viewHolder.time.setText(DateTime.formatMonthDayHourMinute(bean.getCreateTime()));
    }


    @Override
    public NomalVideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.h, viewGroup, false);
        return new NomalVideoHolder(view);
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ExpandableTextView content;
        TextView name;
        TextView deleteButton;
        TextView time;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.o);
            content = itemView.findViewById(R.id.T);
            name = itemView.findViewById(R.id.S);
            deleteButton = itemView.findViewById(R.id.P);
            time = itemView.findViewById(R.id.M);
        }
    }
    /**
     * While this is null, delete taps do nothing.
     */
    public OnDelListener delListener;
    public interface OnDelListener{
        void onDelete(int i);
    }

    public void setOnDelListener(CommentAdapter.OnDelListener listener){
        this.delListener = listener;
    }

}
