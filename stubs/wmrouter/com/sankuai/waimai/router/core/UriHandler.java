// Stand-in for WMRouter's com.sankuai.waimai.router.core.UriHandler: one link of the handler chain.
package com.sankuai.waimai.router.core;

public abstract class UriHandler {
    /** Returned by handle when the request is not this handler's: the next one gets it. */
    public static final int NEXT = 0;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    /** Handles the request and returns a result code, or NEXT. */
    protected abstract int handle(UriRequest request);
}
