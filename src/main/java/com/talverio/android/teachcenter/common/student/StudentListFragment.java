/*
 * Shows a class's students in a four-column grid loaded from the server, and either collects
 * ticked students or hands a tapped one to a listener. newInstance stores the select type and
 * class id as arguments; initViewsAndBind reads them, builds the adapter over the shared students
 * list and starts the first load. refreshClass and loadStudents switch classes later, and a reply
 * is used only if it still matches the current class id. The checked state lives on each
 * SchoolClassStudent, so getSelectedStudents and the preselection both work on those objects.
 */
package com.talverio.android.teachcenter.common.student;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.adapter.StudentAdapter;
import com.talverio.android.teachcenter.net.TCRemote;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of one class in a grid. With SelectType.MULTI taps check and uncheck students,
 * with NONE a tap hands the student to the listener.
 */
public class StudentListFragment extends BaseFragment {

    public enum SelectType {
        NONE, MULTI
    }

    public interface OnClickItemListener {
        void onItemClick(SchoolClassStudent student);
    }

    public static StudentListFragment newInstance(SelectType type, long classRoomId) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putLong("classRoomId", classRoomId);
        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final List<SchoolClassStudent> students = new ArrayList<>();
    private StudentAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private SelectType type;
    private long classRoomId;
    private OnClickItemListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_fragment_student_list;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        type = (SelectType) getArguments().getSerializable("type");
        // The argument is read only when no class was set yet, so an id given through refreshClass
        // before the views existed is kept.
        if (classRoomId <= 0) {
            classRoomId = getArguments().getLong("classRoomId");
        }
        recyclerView = view.findViewById(R.id.tc_student_list);
        emptyView = view.findViewById(R.id.tc_student_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // MULTI gives the adapter mode 101 and any other type mode 0; the adapter reads this list
        // directly, so later clear and addAll calls only need a notify.
        adapter = new StudentAdapter(type == SelectType.MULTI ? 101 : 0, students);
        adapter.setOnClickSelectListener(position -> {
            // Taps reach the listener only outside MULTI mode and only once a listener is set; in
            // MULTI mode nothing is forwarded.
            if (listener != null && type != SelectType.MULTI) {
                listener.onItemClick(students.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        loadStudents();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the students of another class; isToIndex scrolls back to the first student.
     */
    public void refreshClass(boolean isToIndex, long classRoomId) {
        this.classRoomId = classRoomId;
        // Before the views exist the new id is only stored, and initViewsAndBind loads it later.
        if (recyclerView == null) {
            return;
        }
        if (isToIndex) {
            recyclerView.scrollToPosition(0);
        }
        loadStudents();
    }

    /**
     * Builds a new list on each call, in load order; it is empty before loading or when nothing is
     * ticked.
     */
    public ArrayList<SchoolClassStudent> getSelectedStudents() {
        ArrayList<SchoolClassStudent> selected = new ArrayList<>();
        for (SchoolClassStudent student : students) {
            if (student.isChecked()) {
                selected.add(student);
            }
        }
        return selected;
    }

    /**
     * Students with these ids start checked (used when a record changes its students).
     */
    public void setPreselected(List<SchoolClassStudent> preselected) {
        this.preselected = preselected;
    }

    private List<SchoolClassStudent> preselected;

    private void loadStudents() {
        // A class id of zero or less shows an empty grid without asking the server.
        if (classRoomId <= 0) {
            students.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Captures the id asked for; if the class changed or the fragment was detached before the
        // reply came, the reply is dropped.
        long askedRoomId = classRoomId;
        TCRemote.listAllClassStudents(getActivity(), classRoomId, (response, list) -> {
            if (!isAdded() || askedRoomId != classRoomId) {
                return;
            }
            students.clear();
            // A failed reply or a null list leaves the grid empty, since the list was already
            // cleared.
            if (response.isSuccess() && list != null) {
                students.addAll(list);
                if (preselected != null) {
                    for (SchoolClassStudent student : students) {
                        for (SchoolClassStudent chosen : preselected) {
                            // Matches by student id and skips preselected entries whose id is
                            // null; e.g. preselected ids {5, 9} tick the loaded students 5 and 9
                            // and leave the rest as they were loaded.
                            if (chosen.getStudentId() != null && chosen.getStudentId().equals(student.getStudentId())) {
                                student.setChecked(true);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
