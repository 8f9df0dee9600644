/*
 * Registers the generated IUriAnnotationInit implementation with ServiceLoader when init() runs,
 * so the router can later find it through that interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_213a92418e559f94a432631d4c28f59d;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 将生成的 IUriAnnotationInit 实现类注册到 ServiceLoader
 */
public class ServiceInit_28533b99a5ec179944150ca722d1c128 {

    public static void init() {
        // The key string is the fully qualified name of the class passed next to it, so each
        // generated init registers under its own key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_213a92418e559f94a432631d4c28f59d", UriAnnotationInit_213a92418e559f94a432631d4c28f59d.class, false);
    }
}
