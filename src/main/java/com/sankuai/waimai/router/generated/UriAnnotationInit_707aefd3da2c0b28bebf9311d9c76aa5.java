/*
 * Registers the two chip routes on the handler given to init, the recognition-result screen and
 * the chip center home, each by its class name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_707aefd3da2c0b28bebf9311d9c76aa5 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // Unlike the index route, this path sits under /android/talverio/ rather than
        // /android/chip/.
        handler.register("", "", "/android/talverio/chipdiscern", "com.talverio.android.chip.ui.ChipDiscernResultActivity", false);
        // Home route of the chip module, opening ChipCenterActivity.
        handler.register("", "", "/android/chip/index", "com.talverio.android.chip.ui.ChipCenterActivity", false);
    }
}
