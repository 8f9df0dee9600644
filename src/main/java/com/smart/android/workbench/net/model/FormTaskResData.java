/*
 * Wraps a single FormTaskModel as the data of a ResponseData, read through getData only.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

public class FormTaskResData extends ResponseData {


    /**
     * No setter is declared, so getData returns null unless something outside these methods
     * assigns it.
     */
    private FormTaskModel data;

    public FormTaskModel getData() {
        return data;
    }

}
