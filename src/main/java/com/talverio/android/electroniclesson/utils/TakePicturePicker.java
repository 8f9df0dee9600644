/*
 * Launches one of two image pickers and hands the chosen image paths to a single
 * OnTakeFinishListener. Both entry points first run checkAndPrepare, which requires the camera
 * permission, sets the shared static selectLimit for single or multiple selection, and rebuilds
 * galleryConfig. pickFromGallery opens GalleryPick, whose results arrive through onSuccess.
 * pickWithGrid starts ImageGridActivity, whose result the caller must pass from onActivityResult
 * into handleImagePickResult.
 */
package com.talverio.android.electroniclesson.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.util.ArrayList;
import java.util.List;

public class TakePicturePicker implements IHandlerCallBack {
    /**
     * Rebuilt by initConfig on every pick request, so changes made to it between picks do not
     * carry over.
     */
    private GalleryConfig galleryConfig;

    /**
     * Static, so all instances share it; checkAndPrepare copies it into selectLimit for multiple
     * selection.
     */
    public static int maxCount = 9;
    /**
     * Static and overwritten with 1 or maxCount on each successful checkAndPrepare; pickWithGrid
     * passes it to ImagePicker as the limit.
     */
    public static int selectLimit = 9;

    /**
     * May be null; both result paths check it before calling.
     */
    private OnTakeFinishListener finishListener;

    /**
     * Returns true only when CAMERA is already granted; it does not request the permission.
     */
    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    // 统一的权限检查与选择数量设置
    private boolean checkAndPrepare(Activity activity, boolean single) {
        // Without the permission the pick is refused with a toast and no picker opens.
        if (!hasCameraPermission(activity)) {
            Toast.makeText(activity, "未授权相机权限", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The branch below sets selectLimit to 1 or maxCount, so this refusal happens only after
        // selectLimit or maxCount has been set to zero or less elsewhere; the toast shows
        // maxCount.
        if (selectLimit <= 0) {
            Toast.makeText(activity, "最多上传" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        // With maxCount 9, single gives selectLimit 1 and multiple gives 9.
        if (single) {
            selectLimit = 1;
        } else {
            selectLimit = maxCount;
        }
        // rebuild the gallery config
        initConfig(activity);
        // update path list and multi-select on the config's builder
        applyConfig(single);
        return true;
    }

    /**
     * Reads galleryConfig, so it must run after initConfig. It clears the path list, then turns
     * multi-select off for single mode or caps it at selectLimit otherwise.
     */
    private void applyConfig(boolean single) {
        if (single) {
            GalleryConfig.Builder b = galleryConfig.getBuilder();
            b.pathList(new ArrayList<>());
            b.multiSelect(false);
            b.build();
        } else {
            GalleryConfig.Builder b = galleryConfig.getBuilder();
            b.pathList(new ArrayList<>());
            b.multiSelect(true, selectLimit);
            b.build();
        }
    }

    /**
     * Registers this object as the GalleryPick callback, so GalleryPick results reach onSuccess.
     * crop is called twice, the second time with a 1:1 ratio and a 500 by 500 size.
     */
    private void initConfig(Activity activity) {
        GalleryConfig.Builder builder = new GalleryConfig.Builder();
        builder.imageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
                // Delegates loading to the app's own image loader and ignores the width and height
                // it is given.
                com.smart.android.image.ImageLoader.load(context, path, galleryImageView);
            }
        })
                .iHandlerCallBack(this)// 监听接口（必填，错误、取消）
                .provider(activity.getPackageName()+".explorer.fileprovider")
                .pathList(new ArrayList<>())// 记录已选的图片
                .crop(false)// 是否开启剪切

                .crop(false, 1, 1, 500, 500)

                .isShowCamera(false)// 是否显示拍照按钮

                .filePath("/takephoto/explorer");// 图片存放路径


        galleryConfig = builder.build();

    }

    /**
     * Cancel, start, finish and error from GalleryPick do nothing here; only onSuccess reaches the
     * listener.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(List<String> pathList) {
        if (finishListener != null) {
            finishListener.onTakeFinish(pathList);
        }
    }



    public interface OnTakeFinishListener{
        void onTakeFinish(List<String> pathList);
    }

    /**
     * Must be called from the onActivityResult of the Activity or Fragment that pickWithGrid used,
     * because that component receives the result.
     */
    public final void handleImagePickResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code pickWithGrid uses. Any other request or result code, or a null
        // Intent, is ignored.
        if (requestCode == 1001 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> selectedList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            List<String> pathList = new ArrayList<>();
            // Paths keep the order in which the picker returned the items.
            for (ImageItem item : selectedList) {
                pathList.add(item.path);
            }
            if (finishListener != null) {
                finishListener.onTakeFinish(pathList);
            }
        }

    }

    /**
     * This path is always single selection.
     */
    public void pickFromGallery(Activity activity) {
        if (!checkAndPrepare(activity, true)) return;
        GalleryPick galleryPick = GalleryPick.getInstance();
        galleryPick.setGalleryConfig(galleryConfig);
        galleryPick.open(activity);
    }

    /**
     * The limit is set on the ImagePicker singleton before ImageGridActivity starts.
     */
    public void pickWithGrid(Activity activity, Fragment fragment, boolean single) {
        if (!checkAndPrepare(activity, single)) return;
        ImagePicker picker = ImagePicker.getInstance();
        picker.setSelectLimit(selectLimit);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // With a Fragment the result goes to the Fragment's onActivityResult, otherwise to the
        // Activity's.
        if (fragment == null)
            activity.startActivityForResult(intent, 1001);
        else
            fragment.startActivityForResult(intent, 1001);
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnTakeFinishListener(OnTakeFinishListener onTakeFinishListener) {
        this.finishListener = onTakeFinishListener;
    }


}
