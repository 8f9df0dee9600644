/*
 * Response wrapper whose data field Gson fills; getData returns it as is, possibly null.
 */
package com.talverio.android.task.net;

import com.talverio.android.task.bean.JobStatusTypeFilter;
import com.xz.android.net.ResponseData;

public class JobStatusTypeFilterResData extends ResponseData {
    private JobStatusTypeFilter data;

    public JobStatusTypeFilter getData() {
        return data;
    }
}
