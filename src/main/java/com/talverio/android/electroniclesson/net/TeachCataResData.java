/*
 * Gson maps the catalogue response onto this class, with the root TeachCata of the tree under
 * data. ElecRemote.loadTeachCatalogues reads that root through getData.
 */
package com.talverio.android.electroniclesson.net;

import com.talverio.android.electroniclesson.bean.TeachCata;
import com.xz.android.net.ResponseData;

public class TeachCataResData extends ResponseData {
    private TeachCata data;

    public TeachCata getData() {
        return data;
    }
}
