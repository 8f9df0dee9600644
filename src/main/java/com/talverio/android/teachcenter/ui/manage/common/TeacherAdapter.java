/*
 * Shows teachers in a grid where tapping a cell toggles a selection flag stored on the TeacherBean
 * itself, so selection lives in the shared list and survives rebinds. Each toggle reports a change
 * of +1 or -1 to an optional SelectSizeListener, which lets the owning screen keep a running count
 * without rescanning. getSelectedTeachers and isAllSelected read those same flags, so they also
 * see changes made to the beans from outside.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.DefaultAvatar;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.TeacherBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    private Context context;
    private List<TeacherBean> teachers;
    /**
     * Optional; when it is null, toggles still change the selection but report nothing.
     */
    private SelectSizeListener sizeListener;

    public TeacherAdapter(Context context, List<TeacherBean> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    /**
     * Flips the flag first, then reports +1 if the teacher is now selected or -1 if deselected.
     * The full refresh redraws every cell, not only the tapped one.
     */
    private void onItemToggle(TeacherBean teacher, View v) {
        teacher.isSelect = !teacher.isSelect;
        if (teacher.isSelect) {
            if (sizeListener != null) {
                sizeListener.onSelectSizeChanged(+1);
            }
        } else {
            if (sizeListener != null) {
                sizeListener.onSelectSizeChanged(-1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherAdapter.ViewHolder holder, int position) {
        TeacherBean teacher = teachers.get(position);
        if (teacher.isSelect) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // Without an avatar URL, a default avatar is drawn from the staff id and name instead of
        // loading an image.
        if (!TextUtils.isEmpty(teacher.avatar)) {
            ImageLoader.loadCircleWithQuality(context, teacher.avatar, Quality.Quality30, holder.avatar);
        } else {
            Drawable drawable = DefaultAvatar.create(teacher.staffId, teacher.name, -1.0F, -1);
            holder.avatar.setImageDrawable(drawable);
        }
        holder.name.setText(teacher.name);
        // Captures the bean rather than the position, so the toggle acts on the right teacher even
        // if positions shift.
        holder.itemView.setOnClickListener(v -> {
        onItemToggle(teacher, v);
        });
    }

    @NonNull
    @Override
    public TeacherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher, parent, false);
        return new TeacherAdapter.ViewHolder(view);
    }

    public void setSelectSizeListener(SelectSizeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * Scans the whole list on each call and returns a new list in display order; an empty result
     * means nothing is selected.
     */
    public ArrayList<TeacherBean> getSelectedTeachers() {
        ArrayList<TeacherBean> selected = new ArrayList<>();
        for (int i = 0; i < teachers.size(); i++) {
            if (teachers.get(i).isSelect) {
                selected.add(teachers.get(i));
            }
        }
        return selected;
    }

    /**
     * Returns true for an empty list, since no unselected teacher is found.
     */
    public boolean isAllSelected() {
        for (int i = 0; i < teachers.size(); i++) {
            if (!teachers.get(i).isSelect) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives a change in the selected count, not the total.
     */
    public interface SelectSizeListener {
        void onSelectSizeChanged(int size);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar, checkIcon;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }
}
