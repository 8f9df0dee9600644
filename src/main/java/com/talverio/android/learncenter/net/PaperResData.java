/*
 * Gson target whose data field holds one Paper, shared by four paper calls in LCRemote.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Paper;
import com.xz.android.net.ResponseData;

/**
 * 试卷响应数据
 */

public class PaperResData extends ResponseData {

    private Paper data;

    public Paper getData() {
        return data;
    }
}
