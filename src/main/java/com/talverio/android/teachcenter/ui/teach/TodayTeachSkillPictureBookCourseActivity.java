/*
 * Shows the picture-book skill fragment in container R0 under the tag "today_skill_picture", built
 * from the classroom and subject ids the base activity read.
 */
package com.talverio.android.teachcenter.ui.teach;

import androidx.fragment.app.FragmentTransaction;

import com.talverio.android.teachcenter.R;

@Deprecated
public class TodayTeachSkillPictureBookCourseActivity extends TodayTeachSkillCourseBaseActivity {
    @Override
    public void onInitViews() {
        super.onInitViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R0.
        ft.replace(R.id.R0,
                TodayTeachSkillPictureBookCourseFragment.newInstance(classRoomId,subjectId), "today_skill_picture");
        ft.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
    }
}
