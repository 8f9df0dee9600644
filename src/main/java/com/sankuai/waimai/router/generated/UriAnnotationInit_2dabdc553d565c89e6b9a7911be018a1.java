/*
 * Registers the workbench routes on the handler passed to init, one register call per path, all
 * under /android/workbench/. Every call passes two empty strings first and false last, so the
 * entries differ only in path and target class name, and some paths share a class. Class names are
 * plain strings, so moving or renaming an activity means updating the matching string here by
 * hand.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_2dabdc553d565c89e6b9a7911be018a1 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 考勤打卡
        handler.register("", "", "/android/workbench/punchclock", "com.smart.android.workbench.ui.attendance.PunchClockActivity", false);
        // 考核
        handler.register("", "", "/android/workbench/assesspage", "com.smart.android.workbench.ui.AssessActivity", false);
        // 工作台
        handler.register("", "", "/android/workbench/index", "com.smart.android.workbench.ui.WorkPaceActivity", false);

        // Result screen for the form route registered below, using a separate activity from
        // FormPageActivity.
        handler.register("", "", "/android/workbench/formpageinfo", "com.smart.android.workbench.ui.FormPageResultActivity", false);

        // Result screen for the assessment route, kept apart from AssessActivity.
        handler.register("", "", "/android/workbench/assesspageinfo", "com.smart.android.workbench.ui.AssessResultActivity", false);
        // 我的审批
        handler.register("", "", "/android/workbench/approvals", "com.smart.android.workbench.ui.MyApprovalListActivity", false);
        // 表单
        handler.register("", "", "/android/workbench/formpage", "com.smart.android.workbench.ui.FormPageActivity", false);
        // 我的审批-审批详情
        handler.register("", "", "/android/workbench/approveddetail", "com.smart.android.workbench.ui.MyApprovalDetailsActivity", false);

        // Second path to MyApprovalDetailsActivity, the same class the approveddetail route opens.
        handler.register("", "", "/android/workbench/approveddetailinfo", "com.smart.android.workbench.ui.MyApprovalDetailsActivity", false);

        handler.register("", "", "/android/workbench/otherapprovals", "com.smart.android.workbench.ui.OtherApprovalListActivity", false);
    }
}
