/*
 * Backs the multi-select list on the sign screen. Each row shows one StudentInfo from a list the
 * adapter holds by reference, and tapping a row flips that student's isSelected flag and redraws.
 * getSelectedIds collects the record ids of selected students into an internal list. getSignState
 * checks a requested status against the students in that list, so the two must be called in that
 * order.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中学生进行签到
 */
public class StudentSignAdapter extends RecyclerView.Adapter<StudentSignAdapter.ViewHolder> {
    private List<CourseSignDetailDTO.StudentInfo> students;
    private Context context;
    /**
     * getSelectedIds rebuilds this list and getSignState reads it, but row taps never update it.
     */
    private List<Long> selectedRecordIds = new ArrayList<>();

    public StudentSignAdapter(Context context, List<CourseSignDetailDTO.StudentInfo> students) {
        this.context = context;
        this.students = students;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_m_sign_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CourseSignDetailDTO.StudentInfo info = students.get(position);
        if (!TextUtils.isEmpty(info.babyPictureUrl)) {
            ImageLoader.load(context, info.babyPictureUrl, holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageBitmap(RongGenerate.generateDefaultAvatar(info.babyName, DisplayUtil.dpToPx(context, 60)));
        }
        holder.tvName.setText(info.babyName);
        // Both branches set an image because holders are reused. The data's flag, not the view,
        // decides the check mark.
        if (info.isSelected) {
            holder.ivCheck.setBackgroundResource(R.drawable.ic_check);
        } else {
            holder.ivCheck.setBackgroundResource(R.drawable.ic_uncheck);
        }
        // signOut 1 takes priority over signStatus, and a null signOut is skipped before unboxing.
        // 100 and unknown codes hide the icon.
        if (info.signOut != null && info.signOut == 1) {
            holder.ivSignStatus.setVisibility(View.VISIBLE);
            holder.ivSignStatus.setBackgroundResource(R.drawable.ic_study_record_leave);
        } else if (info.signStatus == 100) {
            holder.ivSignStatus.setVisibility(View.GONE);
        } else if (info.signStatus == 101) {
            holder.ivSignStatus.setVisibility(View.VISIBLE);
            holder.ivSignStatus.setBackgroundResource(R.drawable.ic_study_record_late);
        } else if (info.signStatus == 102) {
            holder.ivSignStatus.setVisibility(View.VISIBLE);
            holder.ivSignStatus.setBackgroundResource(R.drawable.ic_study_record_ask_off);
        } else if (info.signStatus == 103) {
            holder.ivSignStatus.setVisibility(View.VISIBLE);
            holder.ivSignStatus.setBackgroundResource(R.drawable.ic_study_record_not_arrive);
        } else {
            holder.ivSignStatus.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a reused holder toggles the student now at
        // this position.
        holder.itemView.setOnClickListener((view) -> toggleSelected(info, view));
    }

    private void toggleSelected(CourseSignDetailDTO.StudentInfo info, View view) {
        if (!info.isSelected) {
            info.isSelected = true;
        } else {
            info.isSelected = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void clearSelection() {
        selectedRecordIds.clear();
    }

    public List<Long> getSelectedIds() {
        // Returns the adapter's own list, refilled on each call, so a list a caller holds changes
        // on the next getSelectedIds or clearSelection call. The ids keep the order of students.
        selectedRecordIds.clear();
        for (CourseSignDetailDTO.StudentInfo info : students) {
            if (info.isSelected) {
                selectedRecordIds.add(info.crmSignRecordId);
            }
        }
        return selectedRecordIds;
    }

    /**
     * 当前学生考勤状态判断。
     * 1000：正常签到情况；
     * 1001:需要更新考勤状态
     * 1002：不符合状态
     * 1003： 签到状态不修改 ；
     */

    public int getSignState(int status) {
        // The state starts at 1000 and can only move to 1001, while 1002 and 1003 return at once
        // and so win over a 1001 set earlier. An empty selection, or a status other than 101, 1,
        // 102 or 103, yields 1000.
        int state = 1000;
        //遍历选中的学生
        for (Long selectedId : selectedRecordIds) {
            //遍历全部的学生
            for (CourseSignDetailDTO.StudentInfo info : students) {
                if (info.crmSignRecordId == selectedId) {
                    if (status == 101) {//签到
                        if (info.signStatus == 101 || (info.signOut != null && info.signOut == 1) || info.signStatus == 102 || info.signStatus == 103) {
                            state = 1001;
                        }
                    } else if (status == 1) {//签退
                        // For sign-out, any selected student with signStatus 100, 102 or 103, or
                        // who has already signed out, rejects the whole batch.
                        if (info.signStatus == 100 || info.signStatus == 102 || info.signStatus == 103 || (info.signOut != null && info.signOut == 1)) {
                            return 1002;
                        }
                    } else if (status == 102 || status == 103) {//请假或未到
                        // Example: with status 103, a selected student at 102 sets 1001, but
                        // another selected student at 101 makes the loop return 1003. Because this
                        // test runs first, a student at 102 who has also signed out gives 1001,
                        // not 1003.
                        if (info.signStatus == 102 || info.signStatus == 103) {
                            state = 1001;
                        } else {
                            if (info.signStatus == 101 || (info.signOut != null && info.signOut == 1)) {
                                return 1003;
                            }
                        }
                    }
                }
            }
        }
        return state;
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
