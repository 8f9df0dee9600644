/*
 * Shows one folder's documents in a FileListFragment and, depending on the "index" mode in its
 * intent, offers uploading or selection. Modes 1 and 2 can put an add icon in the toolbar whose
 * menu uploads photos, a video or a file, or creates a folder; modes 3 and 4 turn on selection and
 * a cancel button. Uploads go through QiniuMultiFile, and each uploaded file is then registered
 * under the current folder with FileCenterNet.addDocument and appended to the fragment on success.
 * Each instance adds one to a count on the FilePicker singleton, and cancel uses that count to
 * finish every stacked FileListActivity.
 */
package com.smart.android.filecenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.filecenter.net.FileCenterNet;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.dialog.EditMyDialog;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FolderActivity;

import permissions.dispatcher.PermissionRequest;

public class FileListActivity extends BaseActivity {
    /**
     * Comes from the "id" extra (0 when absent). It is passed to the fragment and used as the
     * parent of every folder or file record this screen creates.
     */
    private long folderId;
    private FileListFragment listFragment;
    private int mode;
    /**
     * isShareType is true only for modes 2 and 4 and goes to every addDocument call; isSelectMode
     * is set to true only for modes 3 and 4.
     */
    private boolean isShareType, isSelectMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    void showRationaleForCamera(final PermissionRequest request) {
        // The request proceeds at once without showing any rationale, so the system permission
        // dialog comes up immediately.
        request.proceed();
    }

    void pickImages() {
        // Allows up to 9 images. All picked paths are uploaded together in a single batch under
        // the parameter name "pices".
        ImagePicker.getInstance().setSelectLimit(9);
        ImagePicker.getInstance().setOnPickerListener(new OnPickerListener() {
            @Override
            public void onPicked(List<ImageItem> items, boolean discard) {
                List<String> list = new ArrayList<>();
                for (final ImageItem item : items) {
                    list.add(item.path);
                }
                uploadFiles("pices", list);
            }
        });
        ImageGridActivity.start(getHostActivity());
    }

    void onCameraPermissionDenied() {
    }

    void onCameraPermissionNeverAsk() {
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // folderId, mode and isSelectMode are passed as primitives, so the fragment gets their
        // values at this call and later changes do not reach it.
        listFragment = FileListFragment.newInstance(folderId, mode, isSelectMode);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace with the tag "_file_list" swaps out any fragment already in fl_file_list instead
        // of stacking another one on top.
        transaction.replace(R.id.fl_file_list, listFragment, "_file_list");
        transaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Every FileListActivity adds one to this count, which the cancel handler uses as the
        // number of FileListActivity instances to finish.
        FilePicker.getInstance().incrementCount();
        initToolbar();
        Intent intent = getIntent();
        mode = intent.getIntExtra("index", 0);
        folderId = intent.getLongExtra("id", 0L);
        // Example: index 4 makes this a share type with select mode, index 2 a share type with the
        // upload menu, and index 1 neither share type nor select mode.
        isShareType = (mode == 2 || mode == 4);
        setTitleText(intent.getStringExtra("str"));
        if (mode == 2 || mode == 1) {
            // In mode 1, a user without an access code gets a visible right slot with icon 0 and
            // no click listener, so the upload menu cannot be opened.
            if (mode == 1 && !AppAccessUtilsKt.hasAccessCode(GlobalInfo.getInstance().getUser())) {
                setRightVisible(true);
                setRightIcon(0);
            } else {
                setRightIcon(R.drawable.ic_add);
                setRightVisible(true);
                setRightEnabled(true);
                setRightClickListener(view -> showUploadMenu(view));
            }
        } else if (mode == 4 || mode == 3) {
            isSelectMode = true;
            setRightVisible(true);
            setRightEnabled(true);
            setRightText("取消");
            setRightClickListener(view -> {
                // Calls finishActivity once per counted instance, then closes the chooser. For
                // example, with a count of 3 there are three calls before FileCenterChooseActivity
                // is finished.
                for (int i = 0; i < FilePicker.getInstance().getCount(); i++) {
                    ActivityStackManager.getInstance().finishActivity(FileListActivity.class);
                }
                ActivityStackManager.getInstance().finishActivity(FileCenterChooseActivity.class);
            });
        }
    }

    private void showUploadMenu(View view) {
        DialogInterface.OnClickListener onClickListener = (dialog, position) -> onUploadMenuClick(dialog, position);
        AlertDialog.Builder bd = new AlertDialog.Builder(getHostActivity());
        String[] uploadMenu = new String[]{"上传照片", "上传视频", "上传文件", "新建文件夹"};
        bd.setItems(uploadMenu, onClickListener);
        bd.create().show();
    }

    private void onUploadMenuClick(DialogInterface dialog, int position) {
        // The positions follow the uploadMenu order: photo, video, file, new folder.
        if (position == 0) {
            FileListActivityPermissionsDispatcher.showPhotoWithPermissionCheck(FileListActivity.this);
        } else if (position == 1) {
            pickVideoFromGallery();
        } else if (position == 2) {
            Intent intent = new Intent(getHostActivity(), FolderActivity.class);
            intent.putExtra("Filelooktx_extra", new BaseFileActivity.FStyle(R.color.theme_color));
            // 4113 is the request code that onActivityResult matches to handle this picker's
            // result. FolderActivity receives a style built from theme_color.
            startActivityForResult(intent, 4113);
        } else if (position == 3) {
            showCreateFolderDialog();
        }
    }

    private void showCreateFolderDialog() {
        EditMyDialog dialog = new EditMyDialog(getHostActivity());
        dialog.setMessage("请输入文件夹名称");
        dialog.setHint("文件夹名");
        dialog.setTitleText("新建文件夹");
        dialog.setYesButton("确定", name -> {
            createFolder(name);
        });
        dialog.show();
    }

    private void createFolder(String name) {
        // A new folder is sent with type 101, while uploaded files use 100 in uploadFiles. On
        // success the returned model is appended to the list; a failed response is dropped without
        // notice.
        FileCenterNet.addDocument(getHostActivity(), new DocumentModel(folderId, 101, name), isShareType, (data, item) -> {
            if (data.isSuccess()) {
                if (listFragment != null) {
                    listFragment.addDocument(item);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 4113) {
            if (data == null || data.getExtras() == null) return;
            // The picked entry is read as the FuJianModel stored under EXTRA_RESULT, and its url
            // is uploaded as a single path under "file".
            FuJianModel fuJianModel = (FuJianModel) data.getSerializableExtra(FolderActivity.EXTRA_RESULT);
            String path = fuJianModel.getUrl();
            uploadSingleFile("file", path);
        } else if (requestCode == 4106) {
            if (data == null) {
                showToast("获取失败，请重新尝试");
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                showToast("获取失败，请重新尝试");
                return;
            }
            // The cursor is used only to extract a path and is closed straight away; a null cursor
            // is still handed to getPathFromCursor.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            String path = DocumentModel.getPathFromCursor(cursor);
            if (cursor != null) {
                cursor.close();
            }
            // Only a path that DocumentModel.isVideo accepts is uploaded, under "video"; an empty
            // or rejected path shows a toast instead.
            if (!TextUtils.isEmpty(path) && DocumentModel.isVideo(path)) {
                uploadSingleFile("video", path);
            } else {
                showToast("选取无效，请选择mp4视频");
            }
        }
    }

    private void pickVideoFromGallery() {
        Intent intent = new Intent();
        String mBrand = Build.BRAND;
        // Meizu uses GET_CONTENT and OnePlus uses PICK, both limited to the video/mp4 type; every
        // other brand uses PICK on the video collection with no type set. All of them report back
        // under 4106.
        if ("meizu".equalsIgnoreCase(mBrand)) {
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else if ("OnePlus".equalsIgnoreCase(mBrand)) {
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 4106);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener set in pickImages, which refers to this activity, and cancels uploads
        // on the shared default uploader.
        ImagePicker.getInstance().setOnPickerListener(null);
        QiniuUploader.defaultUploader.cancel();
    }

    private void uploadSingleFile(String paramName, String path) {
        // An empty or null path is dropped here, so uploadFiles never receives an empty entry from
        // this route.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        uploadFiles(paramName, list);
    }

    private void uploadFiles(String paramName, List<String> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        // Each onFileUploaded callback leads to one saveDocument call, so each uploaded file
        // becomes its own record. Progress reports are received but not displayed.
        QiniuMultiFile.uploadFiles(getHostActivity(), paramName, files, new QiniuMultiFile.OnFileUploadedListener() {
            @Override
            public void onFileUploaded(String fileKey, QiniuMultiFile.Info info) {
                // Uploaded files are recorded with type 100, using the name, url and size returned
                // by the upload.
                saveDocument(new DocumentModel(folderId, 100, info.name, info.url, info.size));
            }

            @Override
            public void onUploadProgress(double percent) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which opens the image picker if the camera
        // permission was granted.
        FileListActivityPermissionsDispatcher.onRequestPermissionsResult(FileListActivity.this, requestCode, grantResults);
    }

    private void saveDocument(DocumentModel item) {
        FileCenterNet.addDocument(getHostActivity(), item, isShareType, new INetCallBack<DocumentModel>() {
            @Override
            public void onResult(ResponseData data, DocumentModel model) {
                if (data.isSuccess()) {
                    if (listFragment != null) {
                        listFragment.addDocument(model);
                    }
                }
            }
        });
    }
}
