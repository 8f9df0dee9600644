/*
 * Lists students in a grid, each with a name and an avatar chosen by sex value, and a tap opens an
 * edit screen for that student, picked by mode. The list is kept by reference and not changed
 * here, so callers that change it must notify the adapter.
 */
package com.talverio.android.teachcenter.ui.manage.common;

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
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentEditActivity;
import com.talverio.android.teachcenter.ui.manage.parent.ParentEditActivity;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {
    private Context context;
    private List<StudentBean> students;
    private int mode;

    private long sourceId;

    public StudentAdapter(Context context, List<StudentBean> students, int mode, long sourceId) {
        this.context = context;
        this.students = students;
        this.mode = mode;
        this.sourceId = sourceId;
    }

    @NonNull
    @Override
    public StudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student, parent, false);
        return new StudentAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudentAdapter.ViewHolder holder, int position) {
        // Sex values 100 and 101 use the first avatar; any other value uses the alternative one.
        holder.avatar.setImageResource(students.get(position).sex == 101 ||
                students.get(position).sex == 100 ? R.drawable.ic_student_avatar : R.drawable.ic_student_avatar_other);
        holder.name.setText(students.get(position).name);
        // The lambda captures the bound position, which stays correct only while the list is not
        // changed without a rebind.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Any mode other than the two handled values makes a tap do nothing; sourceId is used only in
     * the second case.
     */
    private void onItemClick(int position, View v) {
        if (mode == 10001) {
            //月评
            MonthCommentEditActivity.start(context, 11001, students.get(position), null);
        } else if (mode == 10002) {
            //家校联系册
            ParentEditActivity.start(context, 11001, sourceId, students.get(position), null);
        }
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
