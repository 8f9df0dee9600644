/*
 * Carries a single Certificate as the response payload, which getData returns as stored and which
 * may be null.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Certificate;
import com.xz.android.net.ResponseData;

public class CertificateResData extends ResponseData {
    private Certificate data;

    public Certificate getData() {
        return data;
    }
}
