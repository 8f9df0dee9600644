/*
 * Registers the lone /android/datacenter/index path on the handler given to init, targeting
 * DataCenterActivity by its class name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_7128bbcf1d747917bb35b5966896e2d implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/datacenter/index", "com.talverio.android.datacenter.ui.DataCenterActivity", false);
    }
}
