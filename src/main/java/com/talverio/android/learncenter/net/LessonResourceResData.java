/*
 * Gson target whose data field holds one LessonResource, which getMaterialInfo in LCRemote reads
 * back through getData.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonResource;
import com.xz.android.net.ResponseData;

/**
 * 课时资源 响应数据
 */

public class LessonResourceResData extends ResponseData {

    private LessonResource data;

    public LessonResource getData() {
        return data;
    }
}
