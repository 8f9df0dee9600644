/*
 * Gson target for a response whose data field is a single DocumentModel. getData returns null when
 * the field is absent.
 */
package com.smart.android.filecenter.model;

import com.xz.android.net.ResponseData;

public class DocumentModelResData extends ResponseData {
    private DocumentModel data;

    public DocumentModel getData() {
        return data;
    }

    public DocumentModelResData() {
    }
}
