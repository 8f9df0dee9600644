/*
 * Shows classes as expandable groups, each with a single sub row that holds a four-column grid of
 * that class's students. The same group list is kept here and handed to the base adapter through
 * updateData, so the group index that the base resolves is used directly against groups. The mode
 * and sourceId given to the constructor pass unchanged to each StudentAdapter created, and these
 * decide what a student tap opens.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.ClassBean;
import com.talverio.android.teachcenter.bean.dto.StudentBean;

import java.util.ArrayList;
import java.util.List;

public class SecondaryRecyclerAdapter extends SecondaryListAdapter<SecondaryRecyclerAdapter.GroupItemViewHolder, SecondaryRecyclerAdapter.SubItemViewHolder> {
    private Context context;
    /**
     * Must stay the same list the base adapter holds; setGroups keeps both in step.
     */
    private List<DataTree<ClassBean, StudentBean>> groups = new ArrayList<>();
    private int mode;
    private long sourceId;
    public SecondaryRecyclerAdapter(Context context, int mode, long sourceId) {
        this.context = context;
        this.mode = mode;
        this.sourceId = sourceId;
    }

    @Override
    public void bindGroupHolder(RecyclerView.ViewHolder viewHolder, int groupIndex) {
        GroupItemViewHolder holder = (GroupItemViewHolder) viewHolder;
        holder.title.setText(groups.get(groupIndex).getKey().name);
    }

    @Override
    public void bindSubHolder(RecyclerView.ViewHolder viewHolder, int groupIndex) {
        SubItemViewHolder holder = (SubItemViewHolder) viewHolder;
        // A new layout manager and StudentAdapter are built on every bind, so a recycled sub row
        // always shows the students of the group it is now bound to.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        StudentAdapter adapter = new StudentAdapter(context, groups.get(groupIndex).getValues(), mode, sourceId);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder createSubHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_secondary_sub, viewGroup, false);
        return new SubItemViewHolder(view);
    }

    /**
     * Takes a raw list so callers can pass the DataTree list the base adapter expects; its
     * elements are read as DataTree<ClassBean, StudentBean>.
     */
    public void setGroups(List groups) {
        this.groups = groups;
        updateData(groups);
    }

    @Override
    public RecyclerView.ViewHolder createGroupHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_secondary_group, viewGroup, false);
        return new GroupItemViewHolder(view);
    }

    /**
     * Toggling needs no extra work here; the base adapter already updates the rows.
     */
    @Override
    public void onGroupToggled(Boolean toggle, GroupItemViewHolder holder, int position) {

    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_name);
            TextView edit = itemView.findViewById(R.id.tv_edit);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_students);
        }
    }
}
