/*
 * Static helpers for the image picker: reading the screen's display metrics from an activity,
 * checking whether external storage is mounted, and building a time-stamped file path in a folder.
 * The methods are independent and keep no state.
 */
package com.smart.android.imagepickerlib.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Fills a new DisplayMetrics from the activity's default display; its widthPixels and
     * heightPixels then give the screen size in pixels.
     */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount gives false.
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new file in folder named prefix + time stamp + suffix, e.g. IMG_20240501_101500.jpg. */
    public static File createFile(File folder, String prefix, String suffix) {
        // Missing parent folders are created too. The returned File is only a path, and no file is
        // created on disk.
        if (!folder.exists() || !folder.isDirectory()) folder.mkdirs();
        // The stamp is precise to the second, so two calls in the same second with the same prefix
        // and suffix give the same name.
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + suffix;
        return new File(folder, name);
    }
}
