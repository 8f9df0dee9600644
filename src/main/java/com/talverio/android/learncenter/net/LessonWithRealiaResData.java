/*
 * Gson target whose data field holds one LessonWithRealia, read back through getData by
 * getRealiaMatterInfo in LCRemote.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.xz.android.net.ResponseData;

/**
 * 附带直播课或视频课的课时响应数据
 */

public class LessonWithRealiaResData extends ResponseData {

    private LessonWithRealia data;

    public LessonWithRealia getData() {
        return data;
    }
}
