/*
 * Lets the user enter receipt text, attach files and submit them for the record whose id arrives
 * as the "id" intent extra. Attachments come from the camera or gallery, through a camera
 * permission check and an upload, or from the document center activity; each route appends to
 * fileList and then refreshes the adapter. fileList is the same list the adapter displays, so it
 * must be created in initViewsAndBind before any add or submit path runs. On submit the text and
 * the JSON form of fileList go to WorkBenchNet.submitReceipt, and a successful reply closes the
 * screen with RESULT_OK.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.FilePicker;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.ui.BaseTakePhotoActivity;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.fromview.adapter.AddFilewAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.ValidationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.PermissionRequest;

public class SubmitReceiptActivity extends BaseTakePhotoActivity {
    /**
     * Caps the number of attachments: the adapter receives it, and the document picker gets only
     * the slots left, so with 2 files attached its limit is 6 - 2 = 4.
     */
    private static int maxFiles = 6;

    @BindView(R.id.edtcontent)
    EditText edtcontent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Set before the permission check and read later in onCameraAllowed, possibly after an
     * asynchronous permission prompt, so the choice survives until the grant arrives.
     */
    private boolean useCamera;
    ArrayList<FuJianModel> fileList;
    private AddFilewAdapter adapter;

    private void openAttachment(FuJianModel file) {
        FujianUtil.openFilePreview(this, file);
    }

    /**
     * Only the success branch acts; on failure the screen stays open with its input intact. A
     * non-empty validation message is shown as a toast before closing.
     */
    private void onSubmitResult(ResponseData result, Object obj) {
        if (result.isSuccess()) {
            ValidationModel validation = result.getValidation();
            if (validation != null && !TextUtils.isEmpty(validation.getContent())) {
                Toast.makeText(getHostActivity(), validation.getContent(), Toast.LENGTH_SHORT).show();
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onPickerChoice(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // take photo
            case 1: { // gallery
                // Camera (0) and gallery (1) share the same camera permission gate; only this flag
                // tells onCameraAllowed which one to launch.
                useCamera = (0 == which);
                SubmitReceiptActivityPermissionsDispatcher.takePhotoWithPermissionCheck(SubmitReceiptActivity.this);
            }
            break;
            case 2: { // document center
                FilePicker.getInstance().setMaxCount(maxFiles - fileList.size());
                // 0x1001 is the request code that onActivityResult matches to read the chosen
                // documents.
                startActivityForResult(new Intent(getHostActivity(), FileCenterChooseActivity.class), 0x1001);
            }
            break;
        }
    }

    /**
     * Passed as the upload callback in onImagesSelected; it builds a list entry from the uploaded
     * name, size and url, using a 7-digit random number as the item id.
     */
    private void addUploadedFile(String objectId, QiniuMultiFile.Info fileInfo) {
        FuJianModel fileModel = new FuJianModel();
        fileModel.setId("" + Utility.randomDigits(7));
        fileModel.setTitle(fileInfo.name);
        fileModel.setSize(fileInfo.size);
        fileModel.setUrl(fileInfo.url);
        fileList.add(fileModel);

        adapter.notifyDataSetChanged();
    }

    private void showPickerDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(new String[]{"拍照", "相册", "文档中心选择"}, (dialog, which) -> onPickerChoice(dialog, which));

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Turns the picker's result map into list entries, using the keys only for lookup; a null or
     * empty map leaves the list and adapter untouched.
     */
    private void addDocuments(HashMap<String, DocumentModel> map) {
        if (map == null || map.isEmpty())
            return;

        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String id = it.next();
            DocumentModel document = map.get(id);
            FuJianModel fileModel = new FuJianModel();
            fileModel.setId("" + Utility.randomDigits(7));
            fileModel.setUrl(document.getUrl());
            // Document sizes arrive raw and are formatted here, whereas uploaded photos take
            // fileInfo.size as given.
            fileModel.setSize(GetFilesUtils.formatFileSize(document.getFileSize()));
            fileModel.setTitle(document.getTitle());

            if (fileList != null) {
                fileList.add(fileModel);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_receipt;
    }

    @Override
    public void onImagesSelected(ArrayList<String> lstImages) {
        if (lstImages == null)
            return;

        // Uploads the selected local image paths and adds each reported file through
        // addUploadedFile; a null selection skips the upload.
        QiniuMultiFile.uploadFiles(getHostActivity(), "receipt_photo",
                lstImages, (objectId, fileInfo) -> addUploadedFile(objectId, fileInfo));
    }

    /**
     * Called by the permissions dispatcher once CAMERA is held; cameraPermitted is inherited from
     * the base activity.
     */
    void onCameraAllowed() {
        cameraPermitted = true;
        if (useCamera)
            takePhoto();
        else
            pickImages(true);
    }

    //permission check
    void onShowRationale(PermissionRequest request) {
        // Proceeds straight away, so the system permission prompt appears again with no
        // explanation shown first.
        request.proceed();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {

        super.initViewsAndBind();
        setTitleText("提交回执");

        recyclerview.setNestedScrollingEnabled(false);
        // Created here and handed to the adapter, so later additions only need
        // notifyDataSetChanged to show up.
        fileList = new ArrayList<>();
        adapter = new AddFilewAdapter(getHostActivity(), fileList, maxFiles);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnAddListener(new AddFilewAdapter.OnAddListener() {
            @Override
            public void onAddClick() {
                showPickerDialog(SubmitReceiptActivity.this);
            }

            @Override
            public void onDelete(String id) {

            }

            @Override
            public void onPreview(FuJianModel file) {
                openAttachment(file);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored; only RESULT_OK with request code 0x1001 adds
        // documents.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0x1001: {
                    if (data == null)
                        return;

                    // Expects the picker to return a serializable HashMap under the "obj" extra.
                    HashMap<String, DocumentModel> map = (HashMap<String, DocumentModel>) data.getSerializableExtra("obj");
                    addDocuments(map);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets a grant under request code 3 reach onCameraAllowed.
        SubmitReceiptActivityPermissionsDispatcher.handleRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.submit)
    void onclick() {
        // Falls back to 0 when the launching intent carries no "id".
        long id = getIntent().getLongExtra("id", 0);
        String content = "";
        // Whitespace-only text ends up as an empty string after trimming; the text itself is
        // optional.
        if (!TextUtils.isEmpty(edtcontent.getText().toString())) {
            content = edtcontent.getText().toString().trim();
        }
        // At least one attachment is required before anything is sent.
        if (fileList == null || fileList.isEmpty()) {
            showToast("请添加回执附件");
            return;
        }
        // Every entry is serialized, including its random local id.
        String files = new Gson().toJson(fileList);
        WorkBenchNet.submitReceipt(getHostActivity(), id, content, files,
                (result, obj) -> onSubmitResult(result, obj));
    }

    /**
     * Left empty, so a denial just leaves the screen as it was.
     */
    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }
}
