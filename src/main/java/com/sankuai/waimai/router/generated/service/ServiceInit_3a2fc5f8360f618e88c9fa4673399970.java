/*
 * Registers one generated IUriAnnotationInit implementation with ServiceLoader when init() runs,
 * so the router can later find it through that interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_65d505098be90c388ffb16d33ff764c8;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 将生成的 IUriAnnotationInit 实现类注册到 ServiceLoader
 */
public class ServiceInit_3a2fc5f8360f618e88c9fa4673399970 {

    public static void init() {
        // The key string is the fully qualified name of the class passed next to it, so each
        // generated init registers under its own key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_65d505098be90c388ffb16d33ff764c8", UriAnnotationInit_65d505098be90c388ffb16d33ff764c8.class, false);
    }
}
