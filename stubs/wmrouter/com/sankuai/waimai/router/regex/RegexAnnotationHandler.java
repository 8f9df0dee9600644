// Stand-in for WMRouter's com.sankuai.waimai.router.regex.RegexAnnotationHandler: the table of
// @RouterRegex routes. The app declares none, so every request goes on to the next handler.
package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class RegexAnnotationHandler extends UriHandler {
    @Override
    protected int handle(UriRequest request) {
        return NEXT;
    }
}
