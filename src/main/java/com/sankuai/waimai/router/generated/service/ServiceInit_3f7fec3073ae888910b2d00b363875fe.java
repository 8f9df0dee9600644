/*
 * Registers one generated IUriAnnotationInit implementation with ServiceLoader when init() runs,
 * so the router can later find it through that interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 将生成的 IUriAnnotationInit 实现类注册到 ServiceLoader
 */
public class ServiceInit_3f7fec3073ae888910b2d00b363875fe {

    public static void init() {
        // The key string is the fully qualified name of the class passed next to it, so each
        // generated init registers under its own key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd", UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd.class, false);
    }
}
