/*
 * Renders TeacherSignRecord rows from item_teacher_sign, with avatar, name, role and sign time,
 * plus a check mark on rows that are not yet signed. Selection lives on the records themselves in
 * isSelected, and a row click toggles it. getSelectedIds collects the recordId of every flagged
 * record. The caller owns the records list and must call notifyDataSetChanged after changing it.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO.TeacherSignRecord;

import java.util.ArrayList;
import java.util.List;

public class TeacherSignAdapter extends RecyclerView.Adapter<TeacherSignAdapter.ViewHolder> {
    /**
     * The caller's list instance, read live on every bind and count.
     */
    private List<TeacherSignRecord> records;
    private Context context;
    /**
     * Reused result list: getSelectedIds clears it, refills it and returns this same instance, so
     * a result held from an earlier call changes too.
     */
    private List<Long> selectedIds = new ArrayList<>();
    public TeacherSignAdapter(Context context, List<TeacherSignRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherSignRecord record = records.get(position);
        // Without a picture URL, an avatar is drawn from the teacher's name at 60dp, converted to
        // pixels for this screen.
        if (!TextUtils.isEmpty(record.teacherPictureUrl)) {
            ImageLoader.load(context, record.teacherPictureUrl, holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageBitmap(RongGenerate.generateAvatar(record.teacherName,
                    DisplayUtil.dip2px(context, 60)));
        }
        holder.tvName.setText(record.teacherName);
        // Both role views get the same text; the signStatus branch below decides which one shows.
        holder.tvPosition.setText(record.isAssistant ? "助教老师" : "主教老师");
        holder.tvTeacherPosition.setText(record.isAssistant ? "助教老师" : "主教老师");
        // The time is only written when signTime is present.
        if (record.signTime != null) {
            holder.tvSignTime.setText("签到时间：" + DateTime.formatDateTime(record.signTime));
        }
        if (record.isSelected) {
            holder.ivCheck.setBackgroundResource(R.drawable.ic_checked);
        } else {
            holder.ivCheck.setBackgroundResource(R.drawable.ic_unchecked);
        }
        // 101：已签到
        if (record.signStatus == 101) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivSignStatus.setVisibility(View.VISIBLE);
            holder.tvTeacherPosition.setVisibility(View.VISIBLE);
            holder.tvSignTime.setVisibility(View.VISIBLE);
            holder.tvPosition.setVisibility(View.GONE);
        } else {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivSignStatus.setVisibility(View.GONE);
            holder.tvTeacherPosition.setVisibility(View.GONE);
            holder.tvSignTime.setVisibility(View.GONE);
            holder.tvPosition.setVisibility(View.VISIBLE);
        }
        // Every row gets this listener, signed rows included. The lambda captures the record bound
        // at this position, so the toggle changes that record.
        holder.itemView.setOnClickListener(v -> toggleSelected(record, v));
    }

    private void toggleSelected(TeacherSignRecord record, View v) {
        if (!record.isSelected) {
            record.isSelected = true;
        } else {
            record.isSelected = false;
        }
        // The whole list is refreshed, so every row re-reads isSelected and redraws its check
        // mark.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_sign, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * For three records where the second and third are selected, this returns [recordId2,
     * recordId3], in list order.
     */
    public List<Long> getSelectedIds() {
        selectedIds.clear();
        for (TeacherSignRecord record : records) {
            if (record.isSelected) {
                selectedIds.add(record.recordId);
            }
        }
        return selectedIds;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_check)
        ImageView ivCheck;
        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R2.id.iv_sign_status)
        ImageView ivSignStatus;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_teacher_position)
        TextView tvTeacherPosition;
        @BindView(R2.id.tv_position)
        TextView tvPosition;
        @BindView(R2.id.tv_sign_time)
        TextView tvSignTime;
        public ViewHolder(View v) {
            super(v);
            // Fills the annotated fields from v, so the inflated layout must contain all seven
            // ids.
            ButterKnife.bind(this, v);
        }
    }
}
