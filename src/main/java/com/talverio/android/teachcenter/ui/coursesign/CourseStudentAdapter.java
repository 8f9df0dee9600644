/*
 * Shows a read-only list of students with their sign status, where each row gets an avatar, a
 * status icon and a name from one StudentInfo. The adapter keeps a reference to the list passed to
 * its constructor, so callers that change that list must notify the adapter afterwards. A tap on a
 * row sends the holder's adapter position to the listener set through setOnItemClickListener, if
 * one is set.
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

import java.util.List;

public class CourseStudentAdapter extends RecyclerView.Adapter<CourseStudentAdapter.ViewHolder> {

    private Context context;
    private List<CourseSignDetailDTO.StudentInfo> students;
    /**
     * Every row reads this at click time, so a listener set after rows exist still gets taps, and
     * null means taps are ignored.
     */
    onClickListener onItemClickListener;

    public CourseStudentAdapter(Context context, List<CourseSignDetailDTO.StudentInfo> students) {
        this.context = context;
        this.students = students;
    }

    @NonNull
    @Override
    public CourseStudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_sign_student_info, parent, false);
        return new CourseStudentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseStudentAdapter.ViewHolder holder, int position) {
        CourseSignDetailDTO.StudentInfo info = students.get(position);
        // An empty or null picture URL falls back to a bitmap made from the student's name, sized
        // 60 dp converted to pixels for this context.
        if (!TextUtils.isEmpty(info.babyPictureUrl)) {
            ImageLoader.load(context, info.babyPictureUrl, holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageBitmap(RongGenerate.generateDefaultAvatar(info.babyName, DisplayUtil.dpToPx(context, 60)));
        }
        // The signOut test comes first, so a student with signOut 1 shows the leave icon whatever
        // signStatus holds. signOut can be null, which is why it is checked before unboxing.
        if (info.signOut != null && info.signOut == 1) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setBackgroundResource(R.drawable.ic_study_record_leave);
        } else if (info.signStatus == 101) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setBackgroundResource(R.drawable.ic_study_record_late);
        } else if (info.signStatus == 102) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setBackgroundResource(R.drawable.ic_study_record_ask_off);
        } else if (info.signStatus == 103) {
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setBackgroundResource(R.drawable.ic_study_record_not_arrive);
        } else {
            // Statuses such as 100 or any unknown code hide the icon. This branch is needed
            // because holders are reused and would otherwise keep the previous row's icon.
            holder.ivStatus.setVisibility(View.GONE);
        }
        holder.tvName.setText(info.babyName);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void setOnItemClickListener(onClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface onClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R2.id.iv_status)
        ImageView ivStatus;
        @BindView(R2.id.tv_name)
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //itemView 的点击事件
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows rows that have moved since binding.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
