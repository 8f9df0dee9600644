// Stand-in for WMRouter's com.sankuai.waimai.router.common.IUriAnnotationInit: what the generated
// UriAnnotationInit_* classes implement to register their paths.
package com.sankuai.waimai.router.common;

public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
