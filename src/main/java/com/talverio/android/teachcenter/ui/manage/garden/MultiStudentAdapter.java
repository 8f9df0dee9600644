/*
 * Shows each StudentBean with a checked or unchecked circle and its name. A tap flips the
 * student's isSelect flag, posts the delta on the default EventBus and rebinds only that row. The
 * selection lives on the StudentBean objects the caller passes in, so it survives row recycling
 * and can be read back from the caller's list.
 */
package com.talverio.android.teachcenter.ui.manage.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.event.SelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Grid of a group's students to pick several (mode 10003): a tap toggles isSelect and posts the
 * change of the selected count (+1 / -1) as a SelectEvent.
 */
public class MultiStudentAdapter extends RecyclerView.Adapter<MultiStudentAdapter.ViewHolder> {
    private final Context context;
    private final List<StudentBean> students;

    public MultiStudentAdapter(Context context, List<StudentBean> students, int mode, long classId) {
        this.context = context;
        this.students = students;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_student, parent, false));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StudentBean student = students.get(position);
        // The avatar slot shows only the selection state and is set from isSelect on every bind,
        // so a recycled row never keeps another student's mark.
        holder.avatar.setImageResource(student.isSelect ? R.drawable.o1_circle_checked : R.drawable.p1_circle_unchecked);
        holder.name.setText(student.name);
        holder.itemView.setOnClickListener(v -> {
            student.isSelect = !student.isSelect;
            // Only taps post events. Students already selected when the list arrives post nothing,
            // so a subscriber that sums the deltas has to start from that initial count.
            EventBus.getDefault().post(new SelectEvent(student.isSelect ? 1 : -1));
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
