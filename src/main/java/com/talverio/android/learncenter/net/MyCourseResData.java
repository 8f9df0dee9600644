/*
 * Gson target whose data field holds one MyCourse, which getCoursePersonInfo reads back through
 * getData.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.MyCourse;
import com.xz.android.net.ResponseData;

/**
 * 我的课程响应数据
 */

public class MyCourseResData extends ResponseData {

    private MyCourse data;

    public MyCourse getData() {
        return data;
    }
}
