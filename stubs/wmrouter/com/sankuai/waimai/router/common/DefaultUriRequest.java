// Stand-in for WMRouter's com.sankuai.waimai.router.common.DefaultUriRequest: a request that carries
// intent extras and an activity request code for the activity it opens.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        putField(FIELD_REQUEST_CODE, requestCode);
        return this;
    }

    /** Adds the extras to those already given; null adds nothing. */
    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            Bundle bundle = getField(Bundle.class, FIELD_INTENT_EXTRA);
            if (bundle == null) putField(FIELD_INTENT_EXTRA, bundle = new Bundle());
            bundle.putAll(extras);
        }
        return this;
    }
}
