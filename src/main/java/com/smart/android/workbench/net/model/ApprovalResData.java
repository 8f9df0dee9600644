/*
 * Response wrapper carrying one ApprovalModel payload in data, which has no setter and is returned
 * as stored.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.xz.android.net.ResponseData;

public class ApprovalResData extends ResponseData {
    private ApprovalModel data;

    public ApprovalModel getData() {
        return data;
    }
}
