/*
 * Gson target whose data field holds one LessonPhase, read through getData by two LCRemote calls.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonPhase;
import com.xz.android.net.ResponseData;

/**
 * 课程阶段数据
 */

public class LessonPhaseResData extends ResponseData {

    private LessonPhase data;

    public LessonPhase getData() {
        return data;
    }
}
