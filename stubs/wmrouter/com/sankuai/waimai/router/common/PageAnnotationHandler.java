// Stand-in for WMRouter's com.sankuai.waimai.router.common.PageAnnotationHandler: the table of
// @RouterPage pages. The app declares none (no IPageAnnotationInit in the tree), so every request
// goes on to the next handler.
package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class PageAnnotationHandler extends UriHandler {
    @Override
    protected int handle(UriRequest request) {
        return NEXT;
    }
}
