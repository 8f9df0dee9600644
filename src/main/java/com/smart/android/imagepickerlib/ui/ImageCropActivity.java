/*
 * Works on ImagePicker's shared selection. The square is cut once at setup and kept in a field
 * until the button saves it into the cache directory. Because saving replaces the whole selection
 * with the one new file, the returned list holds exactly one item.
 */
package com.smart.android.imagepickerlib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.utils.Utils;
import com.smart.android.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Crops the first selected image to its centre square; "完成" saves the square as a new JPEG,
 * makes it the selection and returns it as RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
 */
public class ImageCropActivity extends BaseActivity {
    private Bitmap square;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("裁剪");
        ArrayList<ImageItem> selected = ImagePicker.getInstance().getSelectedImages();
        // decodeFile gives null for an unreadable file, so an empty selection and an undecodable
        // image both close the screen.
        Bitmap source = selected.isEmpty() ? null : BitmapFactory.decodeFile(selected.get(0).path);
        if (source == null) {
            finish();
            return;
        }
        // For a 4000x3000 image, side is 3000 and the x offset is (4000-3000)/2 = 500, with y at
        // 0. The crop keeps columns 500 to 3499 at full height.
        int side = Math.min(source.getWidth(), source.getHeight());
        square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(square);
        setRightText("完成");
        setRightClickListener(v -> saveAndReturn());
    }

    private void saveAndReturn() {
        File file = Utils.createFile(getCacheDir(), "CROP_", ".jpg");
        // try-with-resources closes the stream even when compress or the write fails. 90 is the
        // JPEG quality.
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            showToast("裁剪失败");
            // After a failed save the selection is untouched and the screen stays open, so the
            // user can try again.
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        ImagePicker picker = ImagePicker.getInstance();
        // Clearing first leaves the cropped file as the only selected item.
        picker.clearSelectedImages();
        picker.addSelectedImageItem(0, item, true);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picker.getSelectedImages()));
        finish();
    }
}
