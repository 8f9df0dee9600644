// Stand-in for WMRouter's com.sankuai.waimai.router.Router: holds the root handler given at start.
package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.RootUriHandler;

public class Router {
    private static RootUriHandler rootHandler;

    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        if (rootHandler == null) throw new IllegalStateException("Router.init has not been called");
        return rootHandler;
    }
}
