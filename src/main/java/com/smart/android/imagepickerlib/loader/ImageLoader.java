package com.smart.android.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Draws a local image into a view; width and height of 0 mean the view's own size.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
