/*
 * Gson target for the upload-token response; getUptoken returns the whole decoded data object.
 */
package com.talverio.android.user.net;

import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;

public class QiniuTokenResData extends ResponseData {
    private QiniuToken data;

    public QiniuToken getUptoken() {
        return data;
    }
}
