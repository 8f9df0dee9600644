/*
 * Registers one generated IUriAnnotationInit implementation with ServiceLoader when init() runs,
 * so the router can later find it through that interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 将生成的 IUriAnnotationInit 实现类注册到 ServiceLoader
 */
public class ServiceInit_626c7650dbe22d9c2b2440b38a1c8d34 {

    public static void init() {
        // The key string is the fully qualified name of the class passed next to it, so each
        // generated init registers under its own key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5", UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5.class, false);
    }
}
