/*
 * There are two routes to image paths. takePhoto sets up GalleryPick for a single camera shot,
 * with this object as its callback, and choosePhoto opens ImageGridActivity for a result after
 * setting the selection limit. Both routes end in onSuccess, which passes the path list on to the
 * listener set through setOnTakeFinishListener. onActivityResult turns the grid's returned
 * ImageItem list into paths before calling onSuccess.
 */
package com.smart.android.leaguer.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.leaguer.R;
import com.smart.android.utils.FileUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo through GalleryPick or picks images from the image grid, and hands the paths to
 * the OnTakeFinishListener. The grid's result must be passed on through onActivityResult.
 */
public class PicturePicker implements IHandlerCallBack {
    /**
     * onActivityResult ignores every other request code, so the grid must be started through
     * choosePhoto for its result to be handled here.
     */
    public static final int REQUEST_PICK = 14096;
    /**
     * This is static and not final, so changing it changes the limit of every later multi-pick
     * choosePhoto call in the process.
     */
    public static int MAX_SELECT_COUNT = 9;
    /**
     * Stays null until set, and while it is null onSuccess reports nothing.
     */
    private OnTakeFinishListener listener;

    public void setOnTakeFinishListener(OnTakeFinishListener listener) {
        this.listener = listener;
    }

    public void takePhoto(Activity activity) {
        GalleryConfig config = new GalleryConfig.Builder()
                .imageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Activity a, Context context, String path, GalleryImageView imageView, int width, int height) {
                        // Each thumbnail GalleryPick asks for is drawn through the app's image
                        // loader with the placeholder drawable. The width and height GalleryPick
                        // passes are not used.
                        com.smart.android.image.ImageLoader.loadWithPlaceholder(context, path, imageView, R.drawable.image_placeholder);
                    }
                })
                .iHandlerCallBack(this)
                .provider(activity.getPackageName() + ".xz_leaguer.fileprovider")
                .pathList(new ArrayList<String>())
                .multiSelect(false)
                .crop(false)
                .isShowCamera(true)
                .filePath(FileUtils.getFilePath("takephotofile"))
                .build();
        // The config is set on the shared GalleryPick instance before the camera opens, so it
        // replaces any config an earlier caller set.
        GalleryPick.getInstance().setGalleryConfig(config).openCamera(activity);
    }

    /**
     * Opens the image grid from the fragment (or the activity when fragment is null); single picks
     * one image, otherwise up to MAX_SELECT_COUNT.
     */
    public void choosePhoto(Activity activity, Fragment fragment, boolean single) {
        // The limit is stored on the ImagePicker singleton, so it stays in force for later grid
        // openings until it is set again.
        ImagePicker.getInstance().setSelectLimit(single ? 1 : MAX_SELECT_COUNT);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // When started from the fragment, the result goes to the fragment's onActivityResult, so
        // the fragment must pass it on here.
        if (fragment != null) fragment.startActivityForResult(intent, REQUEST_PICK);
        else activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored if the request code differs, if the result code is not
        // RESULT_CODE_ITEMS (a cancel, for example), or if there is no intent.
        if (requestCode != REQUEST_PICK || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) return;
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        List<String> paths = new ArrayList<>();
        // A missing item list gives an empty path list, which onSuccess then drops.
        if (items != null) for (ImageItem item : items) paths.add(item.path);
        onSuccess(paths);
    }

    /**
     * The start, cancel, finish and error callbacks do nothing, so a cancelled or failed camera
     * shot produces no listener call at all.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<String> photoList) {
        // Null or empty lists never reach the listener, so it fires only when there is at least
        // one path.
        if (listener != null && photoList != null && !photoList.isEmpty()) listener.onTakeFinish(photoList);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError() {
    }

    public interface OnTakeFinishListener {
        void onTakeFinish(List<String> list);
    }
}
