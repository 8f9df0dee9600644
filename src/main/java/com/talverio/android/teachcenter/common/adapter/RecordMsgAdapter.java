/*
 * Lists replies to student records. Each row shows the replier's avatar and name, the reply text,
 * the record it came from and its creation time, formatted by DateTime. Tapping a row opens
 * RecordMsgDetailsActivity for that row's student record id. The list is kept by reference and has
 * no setter, so its content changes only when the caller mutates it and notifies the adapter.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordMsgBean;
import com.talverio.android.teachcenter.common.msg.RecordMsgDetailsActivity;

import java.util.List;

/**
 * <p>
 * 记录回复
 * </p>
 */
public class RecordMsgAdapter extends RecyclerView.Adapter<RecordMsgAdapter.MsgHolder> {

    private List<RecordMsgBean> messages;


    public RecordMsgAdapter(List<RecordMsgBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
        final RecordMsgBean message = messages.get(position);
        // A non-empty avatar URL is loaded as a circle at Quality30. Otherwise a bitmap 50 dp
        // across is generated from the replier's name, so rows without a photo still get an
        // avatar.
        if (!TextUtils.isEmpty(message.getCommentPersonAvatar())) {
            ImageLoader.loadCircleWithQuality(holder.avatar.getContext(), message.getCommentPersonAvatar(), Quality.Quality30, holder.avatar);
        } else {
            holder.avatar.setImageBitmap(RongGenerate.generateAvatar(message.getCommentPersonName(), DisplayUtil.dip2px(holder.avatar.getContext(), 50)));
        }

        holder.nameText.setText(message.getCommentPersonName());
        holder.contentText.setText(message.getComment());
        // The record's name is shown after a fixed source label.
        holder.sourceText.setText(String.format("来源：%s", message.getStudentRecordName()));
        holder.timeText.setText(DateTime.formatDateHourMinute(message.getCreateTime()));

        holder.itemView.setOnClickListener(view -> {
            // The message is captured on each bind, so a recycled row opens the record of the
            // message it currently shows.
            RecordMsgDetailsActivity.start(view.getContext(), message.getStudentRecordId());
        });

    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.K1, parent, false));
    }

    class MsgHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;

        private TextView nameText;

        private TextView contentText;

        private TextView sourceText;

        private TextView timeText;


        public MsgHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.x1);
            nameText = itemView.findViewById(R.id.S5);
            contentText = itemView.findViewById(R.id.a5);
            sourceText = itemView.findViewById(R.id.s5);
            timeText = itemView.findViewById(R.id.d5);
        }
    }


}
