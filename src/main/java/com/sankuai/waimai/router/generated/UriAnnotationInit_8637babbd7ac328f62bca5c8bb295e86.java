/*
 * Registers one path, /android/mebmer/index, on the handler given to init, sending it to
 * OrgStructureActivity by its class name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_8637babbd7ac328f62bca5c8bb295e86 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/mebmer/index", "com.smart.android.leaguer.ui.structure.OrgStructureActivity", false);
    }
}
