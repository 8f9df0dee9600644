/*
 * Router completion listener that opens the failed route as a web page, reading the raw route
 * string from the request's intent-extra Bundle; success does nothing.
 */
package com.cybelio.android.router;

import android.os.Bundle;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.talverio.android.task.ui.RouterHelper;

public class DegradeServiceImpl implements OnCompleteListener{
    @Override
    public void onSuccess(UriRequest request) {

    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra");
        // Without the extras bundle there is no fallback, and the routing failure goes no further.
        if (bundle != null) {
            String rawRouter = bundle.getString("raw_route_N");
            RouterHelper.openWebPage(request.getContext(), rawRouter);
        }
    }
}
