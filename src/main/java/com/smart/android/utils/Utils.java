/*
 * Holds the application Context for the utilities package. init stores it and sets Logger's debug
 * flag, and getContext returns it. If no context is stored, getContext looks up the current
 * Application through android.app.ActivityThread by reflection and stores it via initContext with
 * debugging off. If neither source yields a context, getContext throws NullPointerException, so
 * callers such as ToastUtils depend on init or on a running Application.
 */
package com.smart.android.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Utils {

    /**
     * Null until init or the first successful fallback lookup in getContext.
     */
    private static Context appContext = null;

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    private static void initContext(Context context) {
        init(context, false);
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     * @param isDebug 是否开启调试
     */
    public static void init(Context context, boolean isDebug) {
        appContext = context;
        Logger.setEnabled(isDebug);
    }

    /**
     * 获取App上下文
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentActivityThread");
            Object currentActivityThread = method.invoke(null);
            Method method1 = activityThread.getMethod("getApplication");
            Object invoke = method1.invoke(currentActivityThread);
            // A null Application is treated the same as a failed lookup.
            if (invoke == null) {
                throw new NullPointerException("u should init first");
            }
            initContext((Context) invoke);
            return appContext;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any of the caught reflection errors, which are only printed.
        throw new NullPointerException("u should init first");
    }

}
