/*
 * Static helpers around the router library. init builds a DefaultRootUriHandler for the
 * application, attaches a degrade completion listener to it, and registers it with Router. After
 * that, each startUri overload builds a DefaultUriRequest and dispatches it through the registered
 * root handler, so init has to run before any startUri call. The shorter overloads pass a null
 * bundle, a request code of 0, or both. openDebug and openLog turn on the library's debug and log
 * flags.
 */
package com.smart.android.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.cybelio.android.router.DegradeServiceImpl;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;

@Keep
public class SmartRouter {

    public static final String ROUTE_TASK_CLOSE = "close";
    public static final String ROUTE_TASK_INFO = "info";
    public static final String ROUTE_RAW = "raw_route_N";

    public static void init(Application application) {
        DefaultRootUriHandler rootHandler = new DefaultRootUriHandler(application);
        // Unknown routes fall back to the web page.
        rootHandler.setGlobalOnCompleteListener(new DegradeServiceImpl());
        // The listener is set before registration, so the handler is complete by the time Router
        // holds it.
        Router.init(rootHandler);
    }

    public static void startUri(Context context, String uri, Bundle data, int requestCode) {
        // Uses the handler registered by Router.init in init, so init must already have run.
        RootUriHandler rootUriHandler = getInstance();
        DefaultUriRequest request = new DefaultUriRequest(context, uri);
        // Overloads that take no request code pass 0 here.
        request.activityRequestCode(requestCode);
        request.putExtras(data);
        rootUriHandler.startUri(request);
    }

    public static void openDebug() {
        Debugger.setEnableDebug(true);
    }

    public static void openLog() {
        Debugger.setEnableLog(true);
    }

    public static void startUri(Context context, String uri, int requestCode) {
        startUri(context, uri, null, requestCode);
    }

    public static void startUri(Context context, String uri, Bundle bundle) {
        startUri(context, uri, bundle, 0);
    }

    public static void startUri(Context context, String uri) {
        startUri(context, uri, null, 0);
    }

    public static RootUriHandler getInstance() {
        return Router.getRootHandler();
    }
}
