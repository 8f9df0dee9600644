/*
 * Hosts a TodayTeachSkillWorkCourseFragment for the classroom and subject held by the base
 * activity, placing it in the container after the base views are set up.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.fragment.app.FragmentTransaction;

import com.talverio.android.teachcenter.R;

/**
 * 今日授课-技能课
 */
@Deprecated
public class TodayTeachSkillWorkCourseActivity extends TodayTeachSkillCourseBaseActivity {
    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container; the fragment can be looked up
        // later by the tag "today_serveral".
        beginTransaction.replace(R.id.R0, TodayTeachSkillWorkCourseFragment.newInstance(classRoomId, subjectId), "today_serveral");
        beginTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
    }
}
