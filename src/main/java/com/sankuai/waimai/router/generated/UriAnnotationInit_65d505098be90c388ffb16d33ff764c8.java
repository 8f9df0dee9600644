/*
 * Registers the teaching-center routes on the handler passed to init, in one straight sequence of
 * register calls. Most paths sit under /android/teach/, with course sign-in under
 * /android/course/. Several activities are reached from more than one path:
 * PrepareSkillCourseActivity serves three prepare paths, PrepareRecordActivity serves the prepare
 * detail paths, and CommentActivity serves both comment paths.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_65d505098be90c388ffb16d33ff764c8 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // Staff health screen, taken from the manage.health.staff package rather than the module's
        // common package.
        handler.register("", "", "/android/teach/employeehealth", "com.talverio.android.teachcenter.ui.manage.health.staff.StaffHealthActivity", false);
        // 记录
        handler.register("", "", "/android/teach/recordadd", "com.talverio.android.teachcenter.common.RecordTypeIndexActivity", false);
        // Teaching-center home page, kept in the common package alongside the record entry above.
        handler.register("", "", "/android/teach/index", "com.talverio.android.teachcenter.common.TeachCenterActivity", false);
        // 教学 - 考勤
        handler.register("", "", "/android/course/sign", "com.talverio.android.teachcenter.ui.coursesign.CourseSignActivity", false);
        // 班级备课 - 备课
        handler.register("", "", "/android/teach/prepareskillworkcourse", "com.talverio.android.teachcenter.ui.prepare.PrepareSkillCourseActivity", false);
        // Sport variant of the prepare route; it opens the same PrepareSkillCourseActivity as the
        // work-course path above.
        handler.register("", "", "/android/teach/prepareskillsportcourse", "com.talverio.android.teachcenter.ui.prepare.PrepareSkillCourseActivity", false);
        // Picture-book variant, the third path to PrepareSkillCourseActivity.
        handler.register("", "", "/android/teach/prepareskillpicturebookcourse", "com.talverio.android.teachcenter.ui.prepare.PrepareSkillCourseActivity", false);
        // 班级备课 - 备课详情
        handler.register("", "", "/android/teach/preparesportsorworkinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);

        handler.register("", "", "/android/teach/preparesportsorworkinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);

        // Feature-prepare details and the three skill-course info paths below all open
        // PrepareRecordActivity as well.
        handler.register("", "", "/android/teach/preparefeatureinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);

        handler.register("", "", "/android/teach/prepareskillworkcourseinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);

        handler.register("", "", "/android/teach/prepareskillsportcourseinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);

        handler.register("", "", "/android/teach/prepareskillpicturebookcourseinfo", "com.talverio.android.teachcenter.ui.prepare.PrepareRecordActivity", false);
        // 班级备课 - 点评
        handler.register("", "", "/android/teach/classcomment", "com.talverio.android.teachcenter.ui.comment.CommentActivity", false);

        // Info path for comments, sharing CommentActivity with the classcomment route.
        handler.register("", "", "/android/teach/classcommentinfo", "com.talverio.android.teachcenter.ui.comment.CommentActivity", false);
        // 教学 - 教学
        handler.register("", "", "/android/teach/todayskillpicturebookcourse", "com.talverio.android.teachcenter.ui.teach.TodayTeachSkillPictureBookCourseActivity", false);

        // Each today-teach route has its own activity, unlike the prepare routes above that share
        // one.
        handler.register("", "", "/android/teach/todayskillsportcourse", "com.talverio.android.teachcenter.ui.teach.TodayTeachSkillSportCourseActivity", false);

        handler.register("", "", "/android/teach/todayskillworkcourse", "com.talverio.android.teachcenter.ui.teach.TodayTeachSkillWorkCourseActivity", false);
        // 消息
        handler.register("", "", "/android/teach/messages", "com.talverio.android.teachcenter.common.msg.RecordMsgListActivity", false);
    }
}
