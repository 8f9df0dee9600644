/*
 * Registers one generated IUriAnnotationInit implementation with ServiceLoader when init() runs,
 * so the router can later find it through that interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_7128bbcf1d747917bb35b5966896e2d;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 将生成的 IUriAnnotationInit 实现类注册到 ServiceLoader
 */
public class ServiceInit_47bb104c8dca92dc3b2a24d93c0ea572 {

    public static void init() {
        // The key string is the fully qualified name of the class passed next to it, so each
        // generated init registers under its own key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_7128bbcf1d747917bb35b5966896e2d", UriAnnotationInit_7128bbcf1d747917bb35b5966896e2d.class, false);
    }
}
