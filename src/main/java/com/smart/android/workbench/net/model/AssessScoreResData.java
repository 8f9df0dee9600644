/*
 * Response wrapper whose data holds one AssessScoreModel and has no setter.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

public class AssessScoreResData extends ResponseData {
    private AssessScoreModel data;

    public AssessScoreModel getData() {
        return data;
    }
}
