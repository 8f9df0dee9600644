/*
 * Base activity that gets an image from the camera or the gallery, passes it through the system
 * crop activity, and hands the cropped file path to the subclass via onImageReady. Camera photos
 * go to a timestamped file in the external cache. onActivityResult chains the steps: a camera
 * result starts a crop with REQUEST_CODE_CROP, and a gallery result starts one with
 * REQUEST_CODE_CROP_TEST. Each crop result rebuilds the expected output name from a stored stamp,
 * checks that the file is non-empty and delivers it. cameraStamp is saved with the instance state,
 * so the camera file can be found after the activity is recreated.
 */
package com.smart.android.ui.tools;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.smart.android.dialog.ActionSheetDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;

import java.io.File;
import java.util.Locale;

public abstract class TakeImageActivity extends BaseActivity {

    /**
     * These codes tell camera, gallery and the two crop results apart in onActivityResult, so they
     * must stay distinct.
     */
    final int REQUEST_CODE_CAMERA = 4099;
    final int REQUEST_CODE_GALLERY = 4098;

    final int REQUEST_CODE_CROP = 4097;

    final int REQUEST_CODE_CROP_TEST = 4096;
    /**
     * 图片文件
     */
    File cameraFile, cropFile;
    /**
     * Stamps that name the gallery crop output and the camera photo; they are empty until a pick
     * or capture starts.
     */
    String photoStamp = "";
    String cameraStamp = "";


    /**
     * Crop size hooks that subclasses may override; the crop intent asks for twice these values,
     * so the defaults give a 1280 by 1280 output.
     */
    public int getCropWidth() {
        return 640;
    }

    public int getCropHeight() {
        return 640;
    }

    private void startCrop(Uri uri, Uri outUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values give a square crop frame; outputX and outputY set the pixel size of
        // the result.
        intent.putExtra("aspectX", getCropWidth() * 2);
        intent.putExtra("aspectY", getCropHeight() * 2);
        intent.putExtra("outputX", getCropWidth() * 2);
        intent.putExtra("outputY", getCropHeight() * 2);
        intent.putExtra("scale", true);
        // 将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        //是否返回bitmap对象
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // With no app handling the crop action nothing starts, so no crop result arrives and
        // onImageReady is not called.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 转换 content:// uri
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        } finally {
            // Closing in finally covers every return path above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public abstract void cancel();
    public abstract void onImageReady(String localUrl);

    /*图片的类型*/
    private static boolean isImageFile(String fileName) {
        // The name is lower-cased first, so ".JPG" also matches.
        String name = fileName.toLowerCase();
        return name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".gif")
                || name.endsWith(".bmp")
                || name.endsWith(".png");
    }

    /*图片的返回*/
    private void processImageFile(File file) {
        // Files whose names lack an image extension are dropped without a callback.
        if (file == null) {
            return;
        }
        if (isImageFile(file.getName())) {
            cropFile = file;
            String localUrl = file.getPath();
            Logger.e("本地剪裁后的图片名称=" + localUrl);
            onImageReady(localUrl);
        }
    }

    /**
     * 打开系统相册选择图片
     */
    protected final void pickFromAlbum() {
        // The result comes back under REQUEST_CODE_GALLERY, with the picked image's uri in the
        // result data.
        final Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
    }

    /**
     * 弹出图片来源选择框
     */
    public final void showImageSourceDialog(String imgName) {
        ActionSheetDialog.Builder builder = new ActionSheetDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "从相册选取"});
        builder.setOnItemClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                dialog.dismiss();
                switch (index) {
                    case 0:// 拍照
                        takePhoto();
                        break;
                    case 1:// 从相册中选择
                        pickFromAlbum();
                        break;
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the sheet reports to the subclass through cancel().
                dialog.dismiss();
                cancel();
            }
        });
        builder.create().show();
    }

    /**
     * 打开系统相机
     */
    protected final void takePhoto() {
        try {
            // Without an external cache dir the camera is not opened and no callback is made.
            File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                // The camera result carries no path, so onActivityResult rebuilds the same
                // "Camera_<stamp>.jpg" name from this stamp.
                cameraStamp = System.currentTimeMillis() + "";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 下面这句指定调用相机拍照后的照片存储的路径
                File file = new File(cacheDir, "Camera_" + cameraStamp + ".jpg");
                // From Android N, plain file uris may not be passed to another app, so a
                // FileProvider uri under "<package>.fileprovider" is used instead.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file));
                this.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }

        } catch (Exception ignored) {

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so neither onImageReady nor cancel is called.
        if (resultCode == RESULT_OK) {
            File cropFile;
            Uri uri;
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // 从相机返回的数据
                    File photoFile = new File(getExternalCacheDir(), "Camera_" + cameraStamp + ".jpg");
                    // File.length() is 0 both for a missing file and for an empty one, so this
                    // check covers both cases.
                    if (photoFile.length() <= 0) {
                        return;
                    }
                    cameraFile = photoFile;
                    // The crop output is the photo's name with a leading "c", e.g. Camera_123.jpg
                    // becomes cCamera_123.jpg.
                    this.cropFile = new File(getExternalCacheDir(), "c" + cameraFile.getName());
                    // On N and later the crop app gets a MediaStore content uri instead of a file
                    // uri.
                    uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? getImageContentUri(this, cameraFile)
                            : Uri.fromFile(cameraFile);
                    startCrop(uri, Uri.fromFile(this.cropFile), REQUEST_CODE_CROP);
                    break;
                case REQUEST_CODE_GALLERY:
                    // 　从相册返回的数据
                    if (data != null) {
                        // A fresh stamp names the gallery crop output, and the CROP_TEST case
                        // rebuilds "phote_<stamp>.jpg" from it.
                        photoStamp = System.currentTimeMillis() + "";
                        File imageFile = new File(getExternalCacheDir(), "phote_" + photoStamp + ".jpg");
                        startCrop(data.getData(), Uri.fromFile(imageFile), REQUEST_CODE_CROP_TEST);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    //裁剪
                    try {
                        // The crop result data is not read; the output is found again by its known
                        // name, which needs cameraFile from the camera step.
                        this.cropFile = new File(getExternalCacheDir(), "c" + this.cameraFile.getName());
                        if (!this.cropFile.exists()) {
                            return;
                        }
                        // An empty output means the crop produced nothing, and the subclass gets
                        // no callback.
                        if (this.cropFile.length() <= 0) {
                            return;
                        }
                        processImageFile(this.cropFile);
                    } catch (Exception ignored) {
                    }
                    break;

                case REQUEST_CODE_CROP_TEST:
                    //裁剪
                    try {
                        // This assigns the local cropFile declared above; processImageFile sets
                        // the field once it accepts the file.
                        cropFile = new File(getExternalCacheDir(), "phote_" + photoStamp + ".jpg");
                        if (cropFile.exists()) {
                            if (cropFile.length() > 0) {
                                processImageFile(cropFile);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the stamp lets a camera result that arrives after recreation find its
            // photo file.
            cameraStamp = savedInstanceState.getString("cameraStamp", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraStamp", cameraStamp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 600 is the camera permission request code, which the Allow button below reuses to ask
        // again. When permission is granted, the source dialog opens.
        if (600 == requestCode) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceDialog(String.format(Locale.getDefault(), "image_%d", System.currentTimeMillis()));
            } else {
                // After a denial, a false rationale means "don't ask again" was chosen, so the
                // user is sent to the app's settings page. Otherwise a dialog explains and offers
                // to ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), permissions[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                    builder.setTitle("权限申请");
                    builder.setMessage(String.format("应用需要使用相机权限，以拍摄照片或读取相册数据。应用不会恶意修改、使用、删除设备上的照片数据。\n请在设置-应用-%s-权限中开启相机权限，以便正常使用", getPackageManager().getApplicationLabel(getApplicationInfo())));
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // If the app details screen cannot be opened, the list of all
                                // apps' settings is shown instead.
                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getApplicationInfo().packageName));
                                startActivity(localIntent);
                            } catch (Exception e) {
                                Intent localIntent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                                startActivity(localIntent);
                            }
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                    builder.setTitle("权限申请");
                    builder.setMessage("应用需要使用相机权限，以拍摄照片或读取相册数据。应用不会恶意修改、使用、删除设备上的照片数据。");
                    builder.setNegativeButton("拒绝", null);
                    builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(getHostActivity(),
                                    new String[]{Manifest.permission.CAMERA}, 600);
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }
}
