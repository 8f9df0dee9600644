/*
 * Process-wide singleton holding the picker settings and the current selection. ImageGridActivity
 * and ImageCropActivity read and change the same selection list instead of passing it between
 * them. Settings keep their values until changed, while ImageGridActivity clears the selection
 * when it starts and after it returns a result. The result code and extra key constants let those
 * screens return items to a caller.
 */
package com.smart.android.imagepickerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.camera.CameraFragment;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the image picker: mode (multi or single), limit, crop flag, the selection and
 * the listener that gets the result. Screens pick through ImageGridActivity; takePicture opens the
 * camera through a CameraFragment added to the calling activity.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean multiMode = true;
    /**
     * Defaults are multi mode with a limit of 9. ImageGridActivity shows the limit on its button,
     * but addSelectedImageItem adds items without checking it.
     */
    private int selectLimit = 9;
    private boolean crop = false;
    private File takeImageFile;
    /**
     * The list is handed out by reference, so whoever holds it sees later changes. This is why
     * ImageGridActivity copies it before clearing.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private OnPickerListener onPickerListener;
    /**
     * Delegates to the app's image loader and ignores width and height, so the size hint has no
     * effect here.
     */
    private final ImageLoader imageLoader = (activity, path, imageView, width, height) ->
            com.smart.android.image.ImageLoader.load(activity, path, imageView);

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public void setTakeImageFile(File takeImageFile) {
        this.takeImageFile = takeImageFile;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /**
     * position is not used. contains and remove compare items through ImageItem.equals, so adding
     * an item twice, or removing one that is absent, changes nothing.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    public OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }

    public void setOnPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
    }

    public void startPicker(Activity activity) {
        ImageGridActivity.start(activity);
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws. The fragment is added without a
     * container under the tag "image_picker_camera".
     */
    public void takePicture(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(CameraFragment.newInstance(), "image_picker_camera").commitAllowingStateLoss();
    }

    /** Tells the media scanner about a new photo so galleries show it. */
    public static void galleryAddPic(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
