/*
 * Registers the learning-center routes on the handler passed to init. Most target classes come
 * from the coursetrainv3 package, and CourseDetailv3Activity and LearnCenterv3Activity are each
 * reached from two paths; the last route points into the v2 package instead.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_749fa1d64874e1a0b9f0f52efd50780b implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // 模块化课程表详情
        handler.register("", "", "/android/learncenter/coursedetail", "com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity", false);
        // 模块化培训课程详情
        handler.register("", "", "/android/learncenter/coursedetailinfo", "com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity", false);
        // Certificate list screen, also from the coursetrainv3 package.
        handler.register("", "", "/android/learncenter/Certificatelist", "com.talverio.android.learncenter.ui.coursetrainv3.MyCertificateListActivity", false);
        // 模块化培训中心
        handler.register("", "", "/android/learncenter/index", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity", false);
        // 模块化培训中心
        handler.register("", "", "/android/learncenter/newtraindetailinfo", "com.talverio.android.learncenter.ui.coursetrainv3.LearnCenterv3Activity", false);
        // test
        handler.register("", "", "/android/learncenter/testinfo", "com.talverio.android.learncenter.ui.test.TestInfoActivity", false);
        // Sits under /android/learn/ rather than /android/learncenter/ and opens the v2
        // NewTrainDetailActivity.
        handler.register("", "", "/android/learn/newtraindetail", "com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity", false);
    }
}
