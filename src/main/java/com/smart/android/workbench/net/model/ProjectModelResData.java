/*
 * Wraps a single ProjectModel as the data of a ResponseData, read through getData only.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

public class ProjectModelResData extends ResponseData {


    private ProjectModel data;

    public ProjectModel getData() {
        return data;
    }
}
