/*
 * Response wrapper for one TaskJob; getData returns the parsed field, possibly null.
 */
package com.talverio.android.task.net;

import com.talverio.android.task.bean.TaskJob;
import com.xz.android.net.ResponseData;

/**
 * 单个任务数据
 */
public class TaskJobResData extends ResponseData {
    private TaskJob data;

    public TaskJob getData() {
        return data;
    }
}
