/*
 * Turns per-activity start and stop callbacks into app-wide foreground and background events by
 * counting started activities. It forwards those events to the single stored listener. register
 * must be called before any events arrive, because it both stores the observer and hooks the
 * callbacks into the application.
 */
package com.android.app.genos_netlog.ui

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle

class AppFrontBackHelper {
    private var listener: OnAppStatusListener? = null

    fun register(application: Application, observer: OnAppStatusListener) {
        // Stored before registering, so the first start event already finds the observer.
        listener = observer
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private val lifecycleCallbacks: ActivityLifecycleCallbacks =
        object : ActivityLifecycleCallbacks {
            // Count of activities between onStart and onStop. For example, opening B over A goes 1
            // → 2 as B starts, then back to 1 as A stops, so no background event fires.
            private var startedCount = 0
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // Only the 0 → 1 transition reports foreground.
                startedCount++
                if (startedCount == 1) {
                    listener?.onAppForeground()
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // Only the 1 → 0 transition reports background, when the last started activity
                // stops.
                startedCount--
                if (startedCount == 0) {
                    listener?.onAppBackground()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

    interface OnAppStatusListener {
        fun onAppForeground()

        fun onAppBackground()
    }
}
