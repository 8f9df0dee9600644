/*
 * Gson target for the version response, exposing the decoded data object through getData.
 */
package com.talverio.android.user.login;

import com.talverio.android.user.bean.VersionInfo;
import com.xz.android.net.ResponseData;

public class VersionInfoResData extends ResponseData{
    private  VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
