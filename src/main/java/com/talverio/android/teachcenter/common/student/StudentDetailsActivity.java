/*
 * Tabbed page for one student. start passes the student as "obj", and initViewsAndBind builds four
 * fragments for that student's id. A PagersManagerAdapter pairs the fragments by position with
 * four tab titles, and the TabLayout follows the pager.
 */
package com.talverio.android.teachcenter.common.student;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter;
import com.talverio.android.teachcenter.ui.student.StudentInfoPhotoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One student's page: week plans, observation records, parent interviews and photos, one tab
 * each.
 */
public class StudentDetailsActivity extends BaseActivity {

    public static void start(Context context, SchoolClassStudent student) {
        Intent intent = new Intent(context, StudentDetailsActivity.class);
        intent.putExtra("obj", student);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_student_details;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        SchoolClassStudent student = (SchoolClassStudent) getIntent().getSerializableExtra("obj");
        // A missing student or a null student id gives 0, which every tab then receives.
        long studentId = student != null && student.getStudentId() != null ? student.getStudentId() : 0;
        // With no student the title is left empty.
        setTitleText(student != null ? student.getName() : "");
        PagersManagerAdapter adapter = new PagersManagerAdapter(getSupportFragmentManager(),
                Arrays.asList("计划", "观察记录", "访谈记录", "照片"));
        List<Fragment> fragments = new ArrayList<>();
        // This order must match the title list above, because titles and fragments are paired by
        // index.
        fragments.add(StudentPlanFragment.newInstance(studentId));
        // The same list fragment serves two tabs; the codes 10006 and 10002 tell the two record
        // tabs apart.
        fragments.add(StudentObserveOrInterviewRecordListFragment.newInstance(10006, studentId));
        fragments.add(StudentObserveOrInterviewRecordListFragment.newInstance(10002, studentId));
        fragments.add(StudentInfoPhotoFragment.newInstance(studentId));
        adapter.setFragments(fragments);
        ViewPager pager = findViewById(R.id.tc_student_pager);
        // The limit equals the page count, so once created, all four pages stay alive and swiping
        // does not recreate them.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tc_student_tabs);
        // Tabs take their labels from the adapter's titles and switch pages with the pager.
        tabs.setupWithViewPager(pager);
    }
}
