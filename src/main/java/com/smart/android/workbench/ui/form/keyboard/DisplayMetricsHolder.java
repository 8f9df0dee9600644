package com.smart.android.workbench.ui.form.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static cache of display metrics shared by the keyboard helpers; both fields stay null until
 * refreshMetrics runs, so readers must call ensureMetrics first.
 */
public class DisplayMetricsHolder {

    /**
     * Real dimensions of display.
     */
    private static DisplayMetrics realMetrics = null;

    /**
     * Dimensions of resources
     */
    private static DisplayMetrics resourceMetrics = null;

    /**
     * @return cached value of real dimensions of display
     */
    public static DisplayMetrics getRealMetrics() {
        return realMetrics;
    }

    /**
     * Get cached value of resource dimensions.
     *
     * @return cached value for resource dimensions
     */
    @Deprecated
    public static DisplayMetrics getResourceMetrics() {
        return resourceMetrics;
    }

    public static void refreshMetrics(Context context) {
        // The resource metrics object is cached as returned, while the real metrics get a separate
        // copy so filling in raw sizes never alters the resource values.
        DisplayMetrics resourceMetrics = context.getResources().getDisplayMetrics();
        setResourceMetrics(resourceMetrics);
        DisplayMetrics realMetrics = new DisplayMetrics();
        // Copying first keeps density and other fields valid in the real metrics; only the pixel
        // sizes are overwritten below.
        realMetrics.setTo(resourceMetrics);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            throw new AssertionError();
        }

        Display display = windowManager.getDefaultDisplay();

        // On API 17 and above getRealMetrics reports the full display size, including areas
        // covered by system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realMetrics);

        } else {
            // before API level 17 the raw size is read through getRaw(Width|Height)
            try {
                Method getRawHeightMethod = Display.class.getMethod("getRawHeight");
                Method getRawWidthMethod = Display.class.getMethod("getRawWidth");

                // Reflection failure on older platforms is rethrown unchecked, so refreshMetrics
                // can throw instead of leaving realMetrics half filled.
                realMetrics.widthPixels = (Integer) getRawWidthMethod.invoke(display);
                realMetrics.heightPixels = (Integer) getRawHeightMethod.invoke(display);

            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }
        // The real metrics are published only after both sizes are set, so a failure above leaves
        // the previous cached value in place.
        setRealMetrics(realMetrics);
    }

    /**
     * Ensure metrics is exist. If not exist, refresh metrics.
     *
     * @param context context
     */
    public static void ensureMetrics(Context context) {
        // Only realMetrics is checked; refreshMetrics sets resourceMetrics before it, so a
        // non-null real value implies both are cached.
        if (getRealMetrics() != null) {
            return;
        }
        refreshMetrics(context);
    }

    /**
     * Set real display dimensions
     *
     * @param realMetrics real metrics
     */
    public static void setRealMetrics(DisplayMetrics realMetrics) {
        DisplayMetricsHolder.realMetrics = realMetrics;
    }

    /**
     * Set resource dimensions
     *
     * @param resourceMetrics resource metrics
     */
    public static void setResourceMetrics(DisplayMetrics resourceMetrics) {
        DisplayMetricsHolder.resourceMetrics = resourceMetrics;
    }

}
