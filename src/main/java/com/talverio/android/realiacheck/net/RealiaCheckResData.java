/*
 * Gson envelope for the single spot check response; RCRemote.loadSpotCheckInfo returns its data
 * object.
 */
package com.talverio.android.realiacheck.net;

import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.xz.android.net.ResponseData;

public class RealiaCheckResData extends ResponseData {
    private RealiaCheck data;

    public RealiaCheck getData() {
        return data;
    }
}
