/*
 * Option form for a trend post: three text fields plus a list of attachments shown by FileAdapter.
 * Tapping add offers camera, album or file. Pictures go through ImagePicker and
 * QiniuMultiFile.uploadAlbumPhotos. Files go through FolderActivity, onActivityResult and
 * QiniuMultiFile.uploadFilesAndNotify. Each finished upload is appended to the same attachments
 * list the adapter draws. Camera access goes through
 * RoomTrendsOptionFragmentPermissionsDispatcher, and the dialog methods at the end handle
 * rationale, denial and never-ask. The hosting activity reads the text and attachment getters when
 * saving.
 */
package com.talverio.android.teachcenter.common.work;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.common.work.adapter.FileAdapter;
import com.talverio.android.teachcenter.ui.photo.QiniuMultiFile;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FolderActivity;

import permissions.dispatcher.PermissionRequest;

public class RoomTrendsOptionFragment extends BaseOptionFragment {

    /**
     * Created in initViewsAndBind and shared by reference with fileAdapter, so appending here and
     * calling notifyDataSetChanged is how new files appear. onRecordBound therefore needs
     * initViewsAndBind to have run first.
     */
    private List<RecordBean.FuJianBean> attachments;
    private FileAdapter fileAdapter;

    private RecyclerView recyclerView;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText linkEdit;


    private String getTextOrEmpty(EditText editText) {
        // Returns an empty string when the view was never bound, so the activity's getters still
        // return text before the layout exists.
        if (editText == null) return "";
        return editText.getText().toString();
    }

    /**
     * Runs once per uploaded file, so the list redraws after each file rather than after the whole
     * batch. The key argument is not used.
     */
    private void onSingleFileUploaded(String key, QiniuMultiFile.Info info) {
        RecordBean.FuJianBean fuJianBean = new RecordBean.FuJianBean();
        fuJianBean.setUrl(info.url);
        fuJianBean.setName(info.name);
        fuJianBean.setFileSizeFormat(info.size);
        attachments.add(fuJianBean);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Every photo in the batch is appended before a single redraw.
     */
    private void onAlbumPhotosSelected(List<AlbumPhoto> result) {
        for (AlbumPhoto photo : result) {
            RecordBean.FuJianBean fuJianBean = new RecordBean.FuJianBean();
            fuJianBean.setUrl(photo.getUrl());
            fuJianBean.setName(photo.getFileName());
            fuJianBean.setFileSizeFormat(photo.getFileSizeStr());
            attachments.add(fuJianBean);
        }
        fileAdapter.notifyDataSetChanged();
    }

    public static RoomTrendsOptionFragment newInstance() {
        return new RoomTrendsOptionFragment();
    }

    private void pickImages(boolean useCamera) {
        // The listener is set on the shared ImagePicker before either path starts, so picked
        // images always come back through uploadPictures.
        ImagePicker.getInstance().setOnPickerListener(new OnPickerListener() {
            @Override
            public void onPicked(List<ImageItem> items, boolean isOriginal) {
                List<String> paths = new ArrayList<>();
                for (ImageItem item : items) {
                    paths.add(item.path);
                }
                uploadPictures(paths);
            }
        });
        if (useCamera) {
            RoomTrendsOptionFragmentPermissionsDispatcher.openCameraWithCheck(this);
        } else {
            // Limits the album to the remaining slots; for example, a maximum of 9 with 3
            // attachments allows 6 more.
            ImagePicker.getInstance().setSelectLimit(fileAdapter.getMaxCount() - attachments.size());
            ImageGridActivity.start(getActivity());
        }
    }

    private void onFileChosen(FuJianModel fuJianModel) {
        if (fuJianModel == null) return;
        List<String> paths = new ArrayList<>();
        // A single chosen file is wrapped in a list so it goes through the same multi-file upload.
        paths.add(fuJianModel.getUrl());
        uploadFiles(paths);
    }

    private void uploadFiles(List<String> list) {
        // A null or empty list starts no upload.
        if (list == null || list.isEmpty()) return;
        QiniuMultiFile.uploadFilesAndNotify(getActivity(), "file", list, (key, info) -> onSingleFileUploaded(key, info));
    }

    private void uploadPictures(List<String> list) {
        // A null or empty selection starts no upload.
        if (list == null || list.isEmpty()) return;
        QiniuMultiFile.uploadAlbumPhotos(getActivity(), "picc", list, photos -> onAlbumPhotosSelected(photos));
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);

        recyclerView = rootView.findViewById(R.id.r3);
        titleEdit = rootView.findViewById(R.id.Q);
        contentEdit = rootView.findViewById(R.id.N);
        linkEdit = rootView.findViewById(R.id.O);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        attachments = new ArrayList<>();
        fileAdapter = new FileAdapter(attachments);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setListener(new FileAdapter.OnAddListener() {

            @Override
            public void onAdd() {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes follow the order of the labels passed to setItems: 0 camera, 1
                        // album, 2 file browser.
                        if (which == 0) {
                            pickImages(true);
                        } else if (which == 1) {
                            pickImages(false);
                        } else if (which == 2) {
                            Intent intent = new Intent(getActivity(), FolderActivity.class);
                            intent.putExtra("Filelooktx_extra", new BaseFileActivity.FStyle(R.color.d));
                            // The same request code is matched in onActivityResult to hand the
                            // chosen file to onFileChosen.
                            startActivityForResult(intent, 0x1011);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(new String[]{"拍照", "相册", "上传文件"}, listener);
                builder.create().show();
            }

            @Override
            public void onView(Context context, RecordBean.FuJianBean fuJianBean) {
                FuJianModel model = new FuJianModel();
                model.setTitle(fuJianBean.getName());
                model.setUrl(fuJianBean.getUrl());
                FujianUtil.openFilePreview(context, model);
            }

            @Override
            public void onDelete(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f1;
    }

    @Override
    protected void onRecordBound(RecordBean bean) {
        super.onRecordBound(bean);

        // Attachments are replaced rather than merged, so binding another record drops the
        // previous record's files.
        attachments.clear();
        if (bean.getAttaches() != null) {
            attachments.addAll(bean.getAttaches());
        }
        fileAdapter.notifyDataSetChanged();
        titleEdit.setText(bean.getTitle());
        contentEdit.setText(bean.getContent());
        linkEdit.setText(bean.getLink());
    }

    void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.a);
        builder.setMessage(R.string.e);
        builder.setNegativeButton(R.string.d, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.f, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's details page in system settings, where a denied permission can
                // be granted by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }
    
    protected String getAttachesJson() {
        // An empty or missing list is sent as an empty string rather than an empty JSON array.
        if (attachments == null || attachments.isEmpty()) {
            return "";
        }

        return NetUtils.getGson().toJson(attachments);
    }

    protected String getContentText() {
        return getTextOrEmpty(contentEdit);
    }

    protected String getLinkText() {
        return getTextOrEmpty(linkEdit);
    }

    protected String getTitleText() {
        return getTextOrEmpty(titleEdit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they are OK and carry extras, so a cancelled file pick adds
        // nothing.
        if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
            if (requestCode == 0x1011) {
                FuJianModel fuJianModel = (FuJianModel) data.getSerializableExtra(FolderActivity.EXTRA_FILE);
                onFileChosen(fuJianModel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImagePicker is a shared instance, so clearing the listener stops it from holding this
        // fragment after destruction. Uploads on the default uploader are cancelled as well.
        ImagePicker.getInstance().setOnPickerListener(null);
        QiniuUploader.defaultUploader.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to the permissions dispatcher after the
        // default handling.
        RoomTrendsOptionFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void takePhoto() {
        ImagePicker.getInstance().takePicture(getActivity());
    }

    /**
     * proceed continues the pending permission request and cancel abandons it; because the dialog
     * is not cancelable, the user must choose one.
     */
    void showRationaleDialog(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.a);
        builder.setMessage(R.string.e);
        builder.setNegativeButton(R.string.c, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.cancel();
            }
        });
        builder.setPositiveButton(R.string.b, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Both denial paths show the same dialog pointing to the app's settings page.
     */
    void onPermissionNeverAsk() {
        showSettingsDialog();
    }

    void onPermissionDenied() {
        showSettingsDialog();
    }

}
