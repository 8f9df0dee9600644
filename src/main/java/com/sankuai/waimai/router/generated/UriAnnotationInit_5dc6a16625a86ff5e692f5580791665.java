/*
 * Registers the single /android/document/index path on the handler given to init, pointing at
 * FileCenterActivity through its class name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_5dc6a16625a86ff5e692f5580791665 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/document/index", "com.smart.android.filecenter.FileCenterActivity", false);
    }
}
