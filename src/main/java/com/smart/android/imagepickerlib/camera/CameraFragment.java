/*
 * Launches the system camera the first time the fragment resumes and writes the photo to a new
 * IMG_*.jpg file whose location is kept on the picker singleton. After a successful capture it
 * tells the gallery about the file, clears the picker's selection and adds the photo. It then
 * either starts ImageCropActivity with request 1002 or passes the selection straight to the
 * picker's OnPickerListener. Results from other requests that carry a data intent either update
 * the origin flag or deliver the item list they hold. On Android 7 and later the app must declare
 * a FileProvider whose authority is the package name plus ".fileprovider".
 */
package com.smart.android.imagepickerlib.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageCropActivity;
import com.smart.android.imagepickerlib.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends Fragment {

    public static CameraFragment newInstance() {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ImagePicker imagePicker;
    /**
     * Origin flag from the last RESULT_CODE_BACK result. It starts false and is passed along with
     * a direct camera delivery.
     */
    private boolean isOrigin;

    /**
     * 把结果传给选择监听器
     */
    private void deliverResult(List<ImageItem> selects, boolean isOrigin) {
        // With no listener registered, the result is dropped.
        OnPickerListener listener = imagePicker.getOnPickerListener();
        if (listener == null) return;
        listener.onPicked(selects, isOrigin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the camera. Any other request that carries data is handled here; a null
        // data intent falls to the camera branch, which ignores it unless the request is 1001.
        if (data != null && requestCode != 1001) {
            // RESULT_CODE_BACK carries only the origin flag. Any other non-camera result with a data intent
            // delivers its item list, always with origin true.
            if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else {
                ArrayList<ImageItem> selects = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selects != null) {
                    data.putExtra("isOrigin", true);
                    deliverResult(selects, true);
                }
            }
        } else {
            // 拍照返回
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                // If the fragment is already detached, the photo is not processed.
                FragmentActivity activity = getActivity();
                if (activity == null) return;

                //发送广播通知图片增加了
                ImagePicker.galleryAddPic(activity, imagePicker.getTakeImageFile());

                ImageItem imageItem = new ImageItem();
                // Only the path is set, and addTime stays 0.
                imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
                imagePicker.clearSelectedImages();//清空选中的图片
                imagePicker.addSelectedImageItem(0, imageItem, true);//选中当前图片
                // The crop result comes back as request 1002 and, if it carries items, is
                // delivered by the branch above with origin true.
                if (imagePicker.isCrop()) {
                    Intent intent = new Intent(activity, ImageCropActivity.class);
                    startActivityForResult(intent, 1002);  //进入裁剪界面
                } else {
                    ArrayList<ImageItem> selects = imagePicker.getSelectedImages();
                    Intent intent = new Intent();
                    intent.putExtra("extra_result_items", selects);
                    intent.putExtra("isOrigin", isOrigin);
                    deliverResult(selects, isOrigin);
                }
            }
        }
    }

    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The camera opens only on the first resume, so returning from the camera activity doesn't
        // launch it again.
        if (!isFirstResume) return;
        openCamera();
        isFirstResume = false;
    }

    public void openCamera() {
        imagePicker = ImagePicker.getInstance();

        Activity activity = getActivity();
        if (activity == null) return;

        // 跳转到系统照相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Nothing happens if no app can handle the capture intent.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            if (Utils.existSDCard()) {
                // The directory is chosen first: DCIM/camera on external storage, or else the data
                // directory.
                imagePicker.setTakeImageFile(new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "camera" + File.separator));
            } else {
                imagePicker.setTakeImageFile(Environment.getDataDirectory());
            }
            Uri photoUri;
            // The chosen directory is then replaced by a new file inside it, which is where the
            // camera writes.
            imagePicker.setTakeImageFile(Utils.createFile(imagePicker.getTakeImageFile(), "IMG_", ".jpg"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imagePicker.getTakeImageFile());
            } else {
                photoUri = Uri.parse("file://" + imagePicker.getTakeImageFile().getAbsolutePath());
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result returns to this fragment's onActivityResult with request 1001.
            startActivityForResult(takePictureIntent, 1001);
        }
    }
}
