/*
 * Multi-select student picker. Callers build its extras with newArguments; the activity hosts a
 * StudentListFragment with the passed students preselected, and the 确定 action returns the
 * fragment's selection with RESULT_OK.
 */
package com.talverio.android.teachcenter.common.student;

import android.content.Intent;
import android.os.Bundle;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the students of a record being written: the class's students with the current ones
 * checked; the new choice goes back under the extra "obj".
 */
public class ReSelectStudentsActivity extends BaseActivity {

    /**
     * These keys must match what initViewsAndBind reads: "classRoomId" as a long and "obj" as the
     * student list.
     */
    public static Bundle newArguments(long classRoomId, ArrayList<SchoolClassStudent> students) {
        Bundle bundle = new Bundle();
        bundle.putLong("classRoomId", classRoomId);
        bundle.putSerializable("obj", students);
        return bundle;
    }

    private StudentListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_student_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择学生");
        // A missing classRoomId extra defaults to 0.
        fragment = StudentListFragment.newInstance(StudentListFragment.SelectType.MULTI,
                getIntent().getLongExtra("classRoomId", 0));
        fragment.setPreselected((List<SchoolClassStudent>) getIntent().getSerializableExtra("obj"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tc_student_container, fragment).commit();
        setRightText("确定");
        setRightClickListener(v -> confirm());
    }

    private void confirm() {
        ArrayList<SchoolClassStudent> students = fragment.getSelectedStudents();
        // An empty selection is refused with a toast and the screen stays open, so the caller
        // never gets an empty list from here.
        if (students.isEmpty()) {
            showToast("请选择学生");
            return;
        }
        // The result goes back under the same "obj" key that newArguments uses for the input.
        setResult(RESULT_OK, new Intent().putExtra("obj", students));
        finish();
    }
}
