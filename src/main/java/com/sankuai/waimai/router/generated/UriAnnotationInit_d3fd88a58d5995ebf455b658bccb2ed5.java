/*
 * Registers two supervisor live paths on the handler given to init.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/supervisor/live", "com.android.smart.qndroid.activity.SupervisorLiveActivity", false);
        // The liveinfo path opens the same SupervisorLiveActivity as the live path above.
        handler.register("", "", "/android/supervisor/liveinfo", "com.android.smart.qndroid.activity.SupervisorLiveActivity", false);
    }
}
