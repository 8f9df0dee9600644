/*
 * Lets the user pick photos and returns them to the caller. onInitViews first makes sure
 * READ_PHONE_STATE is granted, then shows an ImageGridFragment in the R0 container; on a fresh
 * grant, onRequestPermissionsResult shows it instead. The grid reports each change in the
 * selection, and the activity stores it and updates the confirm button's count. Confirm sends the
 * selection back under "obj" as a Choose with RESULT_OK; the right toolbar button closes the
 * screen without a result.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;
import com.smart.android.imagepickerlib.ui.ImageGridFragment;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DeviceUtils;
import com.talverio.android.teachcenter.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ImagePickerActivity extends BaseActivity {
    TextView confirmButton;

    private ArrayList<ImageItem> selectedImages;

    /**
     * Carries, under the "obj_2" extra, a cache map that is handed unchanged to the grid fragment;
     * the photo-exists callback below is the grid's only visible use of it.
     */
    public static class Filter implements Serializable {
        public HashMap<String, Object> caches;

        public Filter(HashMap<String, Object> caches) {
            this.caches = caches;
        }
    }

    /**
     * Serializable wrapper so the chosen ImageItem list can go into the result Intent as a single
     * extra.
     */
    public static class Choose implements Serializable {
        public ArrayList<ImageItem> mImageItems;

        public Choose(ArrayList<ImageItem> selectedImages) {
            this.mImageItems = selectedImages;
        }
    }

    private void showImageGrid() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, which is why onInitViews checks that permission
        // before this runs. An empty or refused result falls back to DeviceUtils.
        String imei = null;
        try {
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        // An empty id, or one that was refused, falls back to DeviceUtils, so the grid never
        // receives a null id.
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtils.getDeviceId();
        }
        Filter filter = (Filter) getIntent().getSerializableExtra("obj_2");
        ImageGridFragment fragment = ImageGridFragment.newInstance(filter == null ? null : filter.caches,
                String.format("Android_%s_", imei));
        fragment.setOnImageChooseClickListener(new OnImageChooseClickListener() {
            @Override
            public void onImagesChosen(ArrayList<ImageItem> selectedItems) {
                // selectedItems may be null; the count then shows 0, and the confirm button will
                // refuse to finish.
                confirmButton.setText(String.format(Locale.getDefault(), "确定(%d)", selectedItems == null ? 0 : selectedItems.size()));
                selectedImages = selectedItems;
            }

            @Override
            public void onImageExists(ImageItem existItem) {
                showToast("照片已存在该相册中，不可重复添加");
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace rather than add, so showing the grid a second time swaps the fragment instead of
        // stacking another one.
        ft.replace(R.id.R0, fragment, "_picker");
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Without the permission the grid is not shown yet; it appears only from
        // onRequestPermissionsResult once request 100 is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            return;
        }
        showImageGrid();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        confirmButton = (TextView) findViewById(R.id.b5);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned for an empty selection; the user is asked to pick photos and
                // the screen stays open.
                if (selectedImages == null || selectedImages.isEmpty()) {
                    showToast("请选择照片");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("obj", new Choose(selectedImages));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setRightText("取消");
        int white = R.color.r;
        setRightTextColor(white);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleText("所有照片");
        setTitleColor(white);
        setToolbarBackgroundColor(getColor(R.color.p));
        setNavigationIcon(R.drawable.m);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedImages != null) {
            // Empties the stored selection and drops the activity's reference to it.
            selectedImages.clear();
            selectedImages = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 with a granted first result shows the grid. A denial leaves the
        // container empty until the screen is opened again.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImageGrid();
        }
    }
}
