package com.talverio.android.teachcenter.common.student;

import android.content.Context;
import android.content.Intent;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.SelectMengWorkMaterActivity;
import com.talverio.android.teachcenter.common.SelectSportMaterActivity;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;

import java.util.ArrayList;

/**
 * First step of a new record: pick the students of the class, then the form of the record type
 * (for work and sport records after their material) opens with them. The record screens close this one once the record is saved.
 */
public class StudentListActivity extends BaseActivity {

    public static void start(Context context, long classRoomId, long organizeId, int type) {
        Intent intent = new Intent(context, StudentListActivity.class);
        intent.putExtra("classRoomId", classRoomId);
        intent.putExtra("organizeId", organizeId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private StudentListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_student_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择学生");
        long classRoomId = getIntent().getLongExtra("classRoomId", 0);
        fragment = StudentListFragment.newInstance(StudentListFragment.SelectType.MULTI, classRoomId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tc_student_container, fragment).commit();
        setRightText("下一步");
        setRightClickListener(v -> next());
    }

    private void next() {
        ArrayList<SchoolClassStudent> students = fragment.getSelectedStudents();
        if (students.isEmpty()) {
            showToast("请选择学生");
            return;
        }
        Intent intent = getIntent();
        long classRoomId = intent.getLongExtra("classRoomId", 0);
        RecordBean record = WorkRecordFactory.create(intent.getIntExtra("type", 0),
                intent.getLongExtra("organizeId", 0), classRoomId, students);
        // Montessori work and sport records first pick their material (those screens close with
        // the record screen); the other types go straight to their form.
        if (record.getType() == 100) {
            SelectMengWorkMaterActivity.start(this, classRoomId, record);
        } else if (record.getType() == 103) {
            SelectSportMaterActivity.start(this, classRoomId, record);
        } else {
            WorkRecordFactory.startRecordActivity(this, record);
        }
    }
}
