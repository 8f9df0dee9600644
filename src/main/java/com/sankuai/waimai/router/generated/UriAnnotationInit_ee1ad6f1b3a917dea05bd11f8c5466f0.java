/*
 * Registers three routes for screens in the me package on the handler given to init: message
 * detail, settings and the wristband electric notification.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_ee1ad6f1b3a917dea05bd11f8c5466f0 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        //消息详情
        handler.register("", "", "/android/notification/detail", "com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity", false);
        // Settings screen, under its own /android/set/ prefix.
        handler.register("", "", "/android/set/setting", "com.cybelio.android.ui.me.SettingActivity", false);
        // Returns to the /android/notification/ prefix shared with the detail route.
        handler.register("", "", "/android/notification/wristbandelectric", "com.cybelio.android.ui.me.msgnotify.BandElectricNotifyActivity", false);
    }
}
