/*
 * Shows class students with their name and a gender-based avatar, in a mode fixed at construction.
 * In mode 101 a tap toggles the student's checked flag and shows or hides the row's check mark; in
 * any other mode the check mark stays hidden. In both modes the OnClickSelectListener then
 * receives the tapped position. Checked state is stored in the SchoolClassStudent objects, which
 * the caller shares through the public list.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StuHolder> {

    public List<SchoolClassStudent> students;

    public StudentAdapter(int mode, List<SchoolClassStudent> students) {
        this.students = students;
        this.mode = mode;
    }

    @NonNull
    @Override
    public StudentAdapter.StuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.T, parent, false));
    }

    public void setOnClickSelectListener(OnClickSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StuHolder holder, int position) {

        final SchoolClassStudent student = students.get(position);

        holder.nameText.setText(student.getName());
        holder.avatar.setImageResource(student.isMan() ? R.drawable.P : R.drawable.Q);

        // Only mode 101 shows the checked flag; in other modes the flag may be set elsewhere but
        // is never displayed.
        if (this.mode == 101) {
            holder.checkLayout.setVisibility(student.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }


        holder.rootView.setOnClickListener(v -> {
            handleClick(student, position, v);
        });

    }

    private void handleClick(SchoolClassStudent student, int position, View v) {

        if (this.mode == 101) {
            // The flag is flipped and the row redrawn before the listener runs, so the listener
            // sees the new state. For example, an unchecked student at position 2 becomes checked,
            // row 2 is redrawn, and then onSelect(2) is called.
            student.setChecked(!student.isChecked());
            notifyItemChanged(position);

        }

        if (listener != null) {
            listener.onSelect(position);
        }


    }

    class StuHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private ImageView avatar;

        private RelativeLayout checkLayout;

        private TextView nameText;

        public StuHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(R.id.x1);
            checkLayout = itemView.findViewById(R.id.g2);
            nameText = itemView.findViewById(R.id.S5);
        }
    }

    public interface OnClickSelectListener {
        void onSelect(int position);
    }

    public OnClickSelectListener listener;

    private int mode;

}
