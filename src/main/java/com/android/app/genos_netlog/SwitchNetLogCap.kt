/*
 * Watches the application's foreground and background changes through AppFrontBackHelper from
 * construction on, and shows or hides a WindowViewHelper in response. The foreground flag gates
 * both actions.
 */
package com.android.app.genos_netlog

import android.app.Application
import android.content.Context
import android.view.WindowManager
import com.android.app.genos_netlog.ui.AppFrontBackHelper
import com.android.app.genos_netlog.ui.WindowViewHelper
import wang.relish.genos.SwitchableCapability

class SwitchNetLogCap(application: Application) : SwitchableCapability(),AppFrontBackHelper.OnAppStatusListener {
    private var windowViewHelper: WindowViewHelper? = null
    /**
     * Both callbacks act only while this is true; when it is false, lifecycle changes are ignored.
     */
    private var foreground=false
    init {

        // 获取WindowManager (WindowManager extends ViewManager)
        val windowManager =
            application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val appFrontBackHelper=AppFrontBackHelper()
        // This object is passed as the observer, so the two overrides below receive the app-wide
        // transitions.
        appFrontBackHelper.register(application,this)
    }



    override fun onAppForeground() {
        if (foreground){
            windowViewHelper?.show()
        }
    }

    override fun onAppBackground() {
        if (foreground){
            windowViewHelper?.hide()
        }
    }
}
