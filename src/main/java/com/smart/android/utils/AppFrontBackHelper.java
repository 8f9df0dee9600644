/*
 * Turns Activity start and stop callbacks into app-level foreground and background events by
 * counting started activities. register stores the listener and hooks the callbacks object into
 * the Application. The count lives inside that callbacks object. The count rising from 0 to 1
 * reports foreground, and the count falling back to 0 reports background.
 */
package com.smart.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 使用ActivityLifecycleCallbacks监听应用程序的前台和后台跳转
 */
public class AppFrontBackHelper {

    private OnAppStatusListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // The number of activities started and not yet stopped. For example, A starts (1,
        // foreground reported), B starts (2), A stops (1, nothing reported), and B stops (0,
        // background reported).
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;

            // activity第一次启动才算前台
            if (startedCount == 1 && listener != null) {
                listener.onAppForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;

            if (startedCount == 0 && listener != null) {
                listener.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 注册app切换监听接口
     */
    public void register(Application application, OnAppStatusListener listener) {
        // The listener is stored before registration so that the first callback can see it. A
        // later call replaces the listener.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface OnAppStatusListener {
        /**
         * 切换到前台
         */
        void onAppForeground();

        /**
         * 切换到后台
         */
        void onAppBackground();
    }
}
