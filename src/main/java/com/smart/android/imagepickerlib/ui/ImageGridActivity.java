/*
 * Clears the shared selection at start and hosts ImageGridFragment with no caches and an empty
 * prefix. The confirm button tracks the selection count after each tap. Both ways of finishing go
 * through finishWithResult, which copies the selection before clearing it, so the result and the
 * listener still get the items.
 */
package com.smart.android.imagepickerlib.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;
import com.smart.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks images from the grid: up to ImagePicker's limit in multi mode (confirmed with the button),
 * one image in single mode (returned at once). The pick goes to ImagePicker's OnPickerListener and,
 * for a caller that started this for a result, back as RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends BaseActivity {
    private Button okButton;

    public static void start(Context context) {
        // This opens the screen with startActivity, so the result set later reaches only callers
        // that start it for a result themselves.
        context.startActivity(new Intent(context, ImageGridActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择图片");
        ImagePicker picker = ImagePicker.getInstance();
        // Clearing here stops images left from an earlier pick from being counted.
        picker.clearSelectedImages();
        okButton = findViewById(R.id.btn_image_ok);
        okButton.setOnClickListener(v -> finishWithResult());
        // The button starts disabled, reading "完成(0/9)" with the default limit.
        updateButton(0);
        ImageGridFragment fragment = ImageGridFragment.newInstance(null, "");
        fragment.setOnImageChooseClickListener(new OnImageChooseClickListener() {
            @Override
            public void onImagesChosen(ArrayList<ImageItem> selectedItems) {
                updateButton(selectedItems.size());
                // In single mode the first chosen image returns at once. In multi mode the screen
                // waits for the button.
                if (!picker.isMultiMode() && !selectedItems.isEmpty()) finishWithResult();
            }

            @Override
            public void onImageExists(ImageItem existItem) {
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_image_grid, fragment, "_grid").commit();
    }

    private void updateButton(int count) {
        okButton.setEnabled(count > 0);
        // Three chosen images with a limit of 9 read "完成(3/9)".
        okButton.setText(String.format(Locale.getDefault(), "完成(%d/%d)", count, ImagePicker.getInstance().getSelectLimit()));
    }

    private void finishWithResult() {
        ImagePicker picker = ImagePicker.getInstance();
        // The copy matters because clearSelectedImages below empties the shared list, which the
        // intent and the listener would otherwise both point to.
        ArrayList<ImageItem> items = new ArrayList<>(picker.getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // isOrigin is always false from this screen.
        if (picker.getOnPickerListener() != null) picker.getOnPickerListener().onPicked(items, false);
        picker.clearSelectedImages();
        finish();
    }
}
