/*
 * Base view holder for one record row. The constructor looks up the shared views once, and bind
 * fills them from a RecordBean and wires click handlers that pass the adapter position to the
 * OnItemCLickListener given through setListener. Subclasses call super.bind and then fill their
 * own views. Date header, message badge, like state and comment list are redrawn on each bind,
 * which matters because holders are reused for different records.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.old.DateTime;
import com.talverio.android.teachcenter.common.OnItemCLickListener;
import com.talverio.android.teachcenter.common.adapter.CommentAdapter;
import com.talverio.android.teachcenter.common.msg.RecordMsgListActivity;
import com.talverio.android.teachcenter.common.work.RecordHelperKt;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.AppData;

import java.util.ArrayList;
import java.util.List;

public class BaseItemHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public TextView dateText;

    public TextView timeText;

    public TextView contentText;

    public TextView msgCountText;

    private ImageView commentIcon;

    private ImageView expandIcon;

    private ImageView syncIcon;

    public TextView likeText;

    private View dateContainer;

    private RecyclerView commentList;

    /**
     * Receiver of row actions; it may be null, and then each click helper that uses it does
     * nothing, while the message-count tap still works because it does not use it.
     */
    public OnItemCLickListener listener;

    private View divider;


    public BaseItemHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.q7);
        dateText = itemView.findViewById(R.id.n7);
        timeText = itemView.findViewById(R.id.p7);
        commentIcon = itemView.findViewById(R.id.q1);
        expandIcon = itemView.findViewById(R.id.B1);
        likeText = itemView.findViewById(R.id.C5);
        dateContainer = itemView.findViewById(R.id.u7);
        commentList = itemView.findViewById(R.id.H3);
        msgCountText = itemView.findViewById(R.id.R5);
        syncIcon = itemView.findViewById(R.id.K1);
        contentText = itemView.findViewById(R.id.a5);
        divider = itemView.findViewById(R.id.w7);
    }


    private void onLikeClick(int position, View view) {
        if (listener != null) {
            listener.onLikeClick(position);
        }
    }

    /**
     * Passes a fresh local comment tied to this record's id, unlike the reply built in bind for a
     * tapped comment.
     */
    private void onCommentClick(int position, RecordBean record, View view) {
        if (listener != null) {
            listener.onCommentClick(view, position, CommentBean.newLocal(102, record.getRecordId()));
        }
    }


    private void onMoreClick(int position, View view) {
        if (listener != null) {
            listener.onMoreClick(view, position);
        }
    }

    private void onItemClick(int position, View view) {
        if (listener != null) listener.onRecordClick(position);
    }

    public void setExpandIconVisible(boolean visible) {
        if (expandIcon != null) {
            expandIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the bean's count to 0 as well as hiding the badge, so a later rebind of the same bean
     * keeps the badge hidden, then opens the message list.
     */
    private void onMsgCountClick(RecordBean bean, View view) {
        bean.setMsgCount(0);
        msgCountText.setVisibility(View.GONE);
        //打开消息列表
        RecordMsgListActivity.start(view.getContext());
    }

    public void bind(final RecordBean bean, final int position) {
        // The date header appears only on rows flagged to show a date; its divider is hidden at
        // position 0 so the first header has no line above it.
        if (bean.isShowDate()) {
            dateText.setVisibility(View.VISIBLE);
            dateContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(position==0? View.GONE: View.VISIBLE);
            // The date text is derived from the record time relative to the server time held in
            // AppData, not the device clock.
            dateText.setText(DateTime.getRecordDate(
                    bean.getRecordTime(), AppData.DEFAULT.getServerSystemTime()));
        }else{
            dateContainer.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        updateMsgCount(bean);
        // The sync icon is hidden only when getIsSync is exactly 1; any other value shows it.
        syncIcon.setVisibility(bean.getIsSync() == 1 ? View.GONE : View.VISIBLE);
        titleText.setText(bean.getTitle());
        // Records of type 120 show the time through formatTime; every other type uses
        // formatRecordTime with true as its first argument.
        if(bean.getType()== 120) {
            timeText.setText(com.smart.android.utils.DateTime.formatTime(bean.getRecordTime()));
        }else {
            timeText.setText(com.smart.android.utils.DateTime.formatRecordTime(true, bean.getRecordTime()));
        }

        if (TextUtils.isEmpty(bean.getPerformanceContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(bean.getPerformanceContent());
        }
        //点赞状态
        RecordHelperKt.updateLikeView(likeText, bean.isLiked(), bean.getLikeAmount());
        // Listeners are set again on each bind because the position they capture changes when the
        // holder is reused.
        likeText.setOnClickListener(v -> onLikeClick(position, v));

        // Comment handling runs only in layouts that have the comment icon; holders without it
        // leave commentList as it is.
        if (commentIcon != null) {
            commentIcon.setOnClickListener(v -> onCommentClick(position, bean, v));
            //评论信息
            final List<CommentBean> comments = bean.getComments();
            if (comments != null && !comments.isEmpty()) {
                commentList.setVisibility(View.VISIBLE);
            } else {
                commentList.setVisibility(View.GONE);
            }
            // A null comment list becomes an empty one, so the adapter gets a list even when the
            // comment view is hidden.
            List<CommentBean> data = comments;
            if (data == null) {
                data = new ArrayList<>();
            }
            // A new CommentAdapter is built on each bind, so it holds this bind's comments and
            // position.
            CommentAdapter commentAdapter = new CommentAdapter(data, new CommentAdapter.OnCommentListener() {

                @Override
                public void onCommentClick(View view, CommentBean comment) {

                    if (listener != null) {
                        // Tapping a comment whose person id matches the logged-in person asks to
                        // delete it; tapping anyone else's comment starts a reply.
                        if (comment.getPersonId() != null && comment.getPersonId() == GlobalInfo.getInstance().getPersonId()) {
                            listener.onCommentDelete(position, comment);
                        } else {
                            CommentBean reply = new CommentBean();
                            reply.setType(comment.getType());
                            reply.setDataId(comment.getDataId());
                            reply.setReplyPersonId(comment.getPersonId());
                            Long parentId = comment.getParentId();
                            // The new reply bean gets the type, data id, reply person, parent id
                            // and hint of the tapped comment.
                            reply.setParentId(parentId == null ? comment.getEduCommentId() : parentId);
                            reply.setHint("回复:" + comment.getPersonName());
                            listener.onCommentClick(view, position, reply);
                        }
                    }
                }

                @Override
                public boolean onCommentLongClick(View view, CommentBean comment) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            commentList.setAdapter(commentAdapter);
            commentList.setLayoutManager(new LinearLayoutManager(commentList.getContext()));
        }
        if (expandIcon != null) {
            expandIcon.setOnClickListener(v -> onMoreClick(position, v));
        }

        itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    public void updateMsgCount(RecordBean bean){
        //消息
        if (bean.getMsgCount() > 0) {
            msgCountText.setVisibility(View.VISIBLE);
            msgCountText.setText(String.format("%d条新消息", bean.getMsgCount()));
            msgCountText.setOnClickListener(v -> onMsgCountClick(bean, v));
        } else {
            msgCountText.setVisibility(View.GONE);
            msgCountText.setOnClickListener(null);
        }
    }

    public void setListener(OnItemCLickListener listener) {
        this.listener = listener;
    }
}
