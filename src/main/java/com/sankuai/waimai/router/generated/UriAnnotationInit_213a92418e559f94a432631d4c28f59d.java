/*
 * Registers the /android/realia/ index and check-detail paths on the handler passed to init, each
 * pointing at a realia-check activity whose class name is a plain string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_213a92418e559f94a432631d4c28f59d implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/realia/checkdetail", "com.talverio.android.realiacheck.ui.RealiaCheckDetailActivity", false);
        handler.register("", "", "/android/realia/index", "com.talverio.android.realiacheck.ui.RealiaCheckActivity", false);
    }
}
