package com.smart.android.imagepickerlib.loader;

import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.List;

/**
 * Receives the images picked from the grid or taken with the camera.
 */
public interface OnPickerListener {
    void onPicked(List<ImageItem> items, boolean isOrigin);
}
