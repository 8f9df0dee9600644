/*
 * Registers one path, /android/elecplan/index, on the handler given to init, targeting
 * ElecLessCenterActivity through its class name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_24690974a15e5662fe8a9a867e8454bc implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/elecplan/index", "com.talverio.android.electroniclesson.ui.ElecLessCenterActivity", false);
    }
}
