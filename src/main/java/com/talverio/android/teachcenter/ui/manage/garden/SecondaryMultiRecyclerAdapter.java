/*
 * Shows students grouped by class in two-level rows. Each group header carries the class name and
 * a select-all toggle, and each group's sub row holds a four-column grid of that group's students.
 * Selection lives in each StudentBean's isSelect flag. The header toggle, the sub adapters (which
 * are handed the same student lists) and the two query methods all read or write that flag. A
 * header toggle posts a SelectEvent with the signed change in selected count, flips the flags,
 * then redraws every row so headers and grids agree.
 */
package com.talverio.android.teachcenter.ui.manage.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.ClassBean;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.event.SelectEvent;
import com.talverio.android.teachcenter.ui.manage.common.DataTree;
import com.talverio.android.teachcenter.ui.manage.common.SecondaryListAdapter;
import com.talverio.android.teachcenter.ui.manage.common.StudentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondaryMultiRecyclerAdapter extends SecondaryListAdapter<SecondaryMultiRecyclerAdapter.GroupItemViewHolder, SecondaryMultiRecyclerAdapter.SubItemViewHolder> {

    private Context context;
    /**
     * Picks the grid adapter in bindSubHolder and is passed on to that adapter along with classId.
     */
    private int mode;
    private long classId;

    /**
     * Holds one entry per section: the key is the class shown in the header and the values are its
     * students. Section numbers given to the bind methods index into this list.
     */
    private List<DataTree<ClassBean, StudentBean>> groups = new ArrayList<>();

    public SecondaryMultiRecyclerAdapter(Context context, int mode , long classId) {
        this.context = context;
        this.mode = mode;
        this.classId = classId;
    }

    /**
     * Keeps the given list itself rather than a copy, so flag changes on its students show up
     * here. The raw type means the elements are not checked to be DataTree entries.
     */
    public void setGroups(List list) {
        this.groups = list;
        updateData(this.groups);
    }

    /**
     * Left empty, so expanding or collapsing a group changes nothing in this adapter.
     */
    @Override
    public void onGroupToggled(Boolean toggle, GroupItemViewHolder holder, int position) {

    }

    @Override
    public void bindGroupHolder(RecyclerView.ViewHolder holder, int section) {
        GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
        groupItemViewHolder.nameText.setText(groups.get(section).getKey().name);
        groupItemViewHolder.toggleText.setVisibility(View.VISIBLE);
        // Starts true, so a group with no students shows the deselect-all label.
        boolean isAllSelect = true;
        for (int i = 0; i < groups.get(section).getValues().size(); i++) {
            if (!groups.get(section).getValues().get(i).isSelect) {
                isAllSelect = false;
                break;
            }
        }
        groupItemViewHolder.toggleText.setText(isAllSelect ? "取消全选" : "全选");
        groupItemViewHolder.toggleText.setOnClickListener((v) -> {
            toggleGroupSelect(section, holder, v);
        });
    }


    /**
     * Flips a whole group. If every student is selected, all are cleared and the SelectEvent
     * carries minus the selected count; otherwise all are set and it carries the count that was
     * unselected. For 5 students with 3 selected, the event carries 2 and all become selected;
     * with all 5 selected, it carries -5. An empty group counts as all selected and posts 0.
     */
    private void toggleGroupSelect(int position, RecyclerView.ViewHolder viewHolder, View view) {
        List<StudentBean> students = groups.get(position).getValues();
        int selectCount = 0;
        int notSelectCount = 0;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isSelect) {
                selectCount++;
            } else {
                notSelectCount++;
            }
        }
        boolean isAllSelects = selectCount == students.size() ? true : false;
        if (isAllSelects) {
            EventBus.getDefault().post(new SelectEvent(-selectCount));
        } else {
            EventBus.getDefault().post(new SelectEvent(notSelectCount));
        }
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isSelect = !isAllSelects;
        }
        GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) viewHolder;
        // Sets the label for the new state right away; the full redraw below rebinds it through
        // bindGroupHolder as well.
        groupItemViewHolder.toggleText.setText(isAllSelects ? "全选" : "取消全选");
        // Redraws all rows so each sub grid is rebuilt from the updated flags.
        notifyDataSetChanged();
    }

    @Override
    public void bindSubHolder(RecyclerView.ViewHolder holder, int section) {
        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        // Builds a new layout manager and adapter on every bind, so each grid reflects the current
        // flags whenever it is bound.
        subItemViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // For any mode other than these three values, setAdapter is not called and the recycled
        // grid keeps whatever adapter it had.
        if (mode == 10001 || mode == 10002) {
            StudentAdapter subAdapter = new StudentAdapter(context, groups.get(section).getValues(), mode,classId);
            subItemViewHolder.recyclerView.setAdapter(subAdapter);
        } else if (mode == 10003) {
            MultiStudentAdapter subAdapter = new MultiStudentAdapter(context, groups.get(section).getValues(), mode,classId);
            subItemViewHolder.recyclerView.setAdapter(subAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder createGroupHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2_course_schedule_multi_group_item, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createSubHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.h3_multi_group_sub_item, parent, false);
        return new SubItemViewHolder(view);
    }


    //选择的所有人
    public List<StudentBean> getSelectedStudents() {
        // Collects selected students across all groups, in group order and then list order.
        List<StudentBean> studentBeans = new ArrayList<>();
        for (int groupPos = 0; groupPos < groups.size(); groupPos++) {
            for (int studentPos = 0; studentPos < groups.get(groupPos).getValues().size(); studentPos++) {
                if (groups.get(groupPos).getValues().get(studentPos).isSelect) {
                    studentBeans.add(groups.get(groupPos).getValues().get(studentPos));
                }
            }
        }
        return studentBeans;
    }

    //是否全选
    public boolean isAllSelected() {
        // Returns true when there are no groups or every group is empty, since no unselected
        // student is ever found.
        for (int groupPos = 0; groupPos < groups.size(); groupPos++) {
            for (int studentPos = 0; studentPos < groups.get(groupPos).getValues().size(); studentPos++) {
                if (!groups.get(groupPos).getValues().get(studentPos).isSelect) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView toggleText;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_class_name);
            toggleText = itemView.findViewById(R.id.tv_select_all);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_students);
        }
    }
}
