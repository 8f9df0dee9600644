/*
 * Registers the task module's routes on the handler passed to init. Paths span the
 * /android/jobhistory/, /android/survey/ and /android/taskjob/ prefixes, while every target class
 * lives under the task module's ui package.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_884f178b6688d1cc4e2ddd082c1f70b implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 我的任务
        handler.register("", "", "/android/jobhistory/index", "com.talverio.android.task.ui.MyJobListActivity", false);
        // 问卷调查
        handler.register("", "", "/android/survey/index", "com.talverio.android.task.ui.survey.SurveyActivity", false);
        // 全部历史任务
        handler.register("", "", "/android/jobhistory/all", "com.talverio.android.task.ui.JobHistoryActivity", false);
        // 评分
        handler.register("", "", "/android/taskjob/grade", "com.talverio.android.task.ui.grade.GradePersonListActivity", false);
        // Job details route, opening ProjectJobDetailsActivity from the createjob package.
        handler.register("", "", "/android/taskjob/jobDetails", "com.talverio.android.task.ui.createjob.ProjectJobDetailsActivity", false);
    }
}
