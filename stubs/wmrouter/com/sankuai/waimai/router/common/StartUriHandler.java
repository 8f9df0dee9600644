// Stand-in for WMRouter's com.sankuai.waimai.router.common.StartUriHandler: the last handler; opens
// the URI with an ACTION_VIEW intent inside the app, or answers 404 when no activity takes it.
// Its startActivity is also how the annotation table opens the activity it found.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class StartUriHandler extends UriHandler {

    @Override
    protected int handle(UriRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUri());
        intent.setPackage(request.getContext().getPackageName());
        return startActivity(request, intent);
    }

    /** Starts the activity with the request's extras, for a result when it has a request code. */
    static int startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        if (context.getPackageManager().resolveActivity(intent, 0) == null) return CODE_NOT_FOUND;
        Bundle extras = request.getField(Bundle.class, DefaultUriRequest.FIELD_INTENT_EXTRA);
        if (extras != null) intent.putExtras(extras);
        Integer requestCode = request.getField(Integer.class, DefaultUriRequest.FIELD_REQUEST_CODE);
        try {
            if (context instanceof Activity && requestCode != null) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            return CODE_NOT_FOUND;
        }
        return CODE_SUCCESS;
    }
}
