/*
 * Keeps two process-wide DisplayMetrics values: the app resources' metrics and the real
 * full-screen metrics of the default display. initMetrics fills both, and initIfNeeded runs it
 * only while the real metrics are still unset. Callers such as PixelUtil read the static fields
 * directly, so one of the init methods must run before them or the getters return null.
 */
package com.talverio.android.teachcenter.common.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayMetricsHolder {
    private static DisplayMetrics realMetrics;
    private static DisplayMetrics displayMetrics;

    public static DisplayMetrics getRealMetrics() {
        return realMetrics;
    }

    @Deprecated
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void initMetrics(Context applicationContext) {
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        setDisplayMetrics(dm);
        // The real metrics start as a copy of the resource metrics, so on the reflective path,
        // which sets only width and height, density and the other fields keep the resource values.
        DisplayMetrics tempDm = new DisplayMetrics();
        tempDm.setTo(dm);
        WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        // A missing window service fails hard with an AssertionError rather than leaving the real
        // metrics unset.
        if (manager == null) throw new AssertionError();
        Display display = manager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(tempDm);
        } else {
            // Below API 17 the raw width and height are read by reflection; any reflection failure
            // is rethrown unchecked, so initMetrics either sets the real metrics or throws.
            try {
                Method getRawH = Display.class.getMethod("getRawHeight");
                Method getRawW = Display.class.getMethod("getRawWidth");
                tempDm.widthPixels = (Integer) getRawW.invoke(display);
                tempDm.heightPixels = (Integer) getRawH.invoke(display);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }
        setRealMetrics(tempDm);
    }

    public static void initIfNeeded(Context applicationContext) {
        if (getRealMetrics() != null) return;
        initMetrics(applicationContext);
    }

    public static void setRealMetrics(DisplayMetrics realMetrics) {
        DisplayMetricsHolder.realMetrics = realMetrics;
    }

    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        DisplayMetricsHolder.displayMetrics = displayMetrics;
    }
}
