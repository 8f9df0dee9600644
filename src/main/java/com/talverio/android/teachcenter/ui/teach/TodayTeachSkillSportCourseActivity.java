/*
 * Shows the sport skill fragment in container R0 under the tag "today_sport", built from the
 * classroom and subject ids the base activity read.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.fragment.app.FragmentTransaction;

import com.talverio.android.teachcenter.R;

@Deprecated
public class TodayTeachSkillSportCourseActivity extends TodayTeachSkillCourseBaseActivity {
    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.R0,
                TodayTeachSkillSportCourseFragment.newInstance(classRoomId,subjectId), "today_sport");
        ft.commit();
    }

    /**
     * Adds nothing to the base's id and title setup.
     */
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

    }
}
