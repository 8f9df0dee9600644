package com.smart.android.imagepickerlib.loader;

import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

/**
 * Told by ImageGridFragment of the current selection after each tap, and of a tap on an image the
 * given caches already hold.
 */
public interface OnImageChooseClickListener {
    void onImagesChosen(ArrayList<ImageItem> selectedItems);

    void onImageExists(ImageItem existItem);
}
