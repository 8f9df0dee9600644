/*
 * Pages through full-screen zoomable images in a ViewPager. Each page is a new PhotoView, loaded
 * at the screen's pixel size through the picker's image loader. Taps on a photo are forwarded to
 * an optional PhotoViewClickListener. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged after setItems rebuilds every page instead of keeping the old ones.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.utils.Utils;

import java.util.ArrayList;

public class ImagePageAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private ImagePicker imagePicker;

    /**
     * Screen size is read once in the constructor and passed to the loader as the target size.
     */
    private int screenWidth;
    private int screenHeight;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        this.items = items;

        DisplayMetrics metrics = Utils.getScreenPix(activity);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        imagePicker = ImagePicker.getInstance();
    }

    /**
     * This does not notify the pager; the caller must call notifyDataSetChanged for the new list
     * to appear.
     */
    public void setItems(ArrayList<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        ImageItem item = items.get(position);

        imagePicker.getImageLoader().displayImage(activity, item.path, photoView, screenWidth, screenHeight);

        //单击大图时通知监听器
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                // Taps made before a listener is set are dropped.
                if (photoViewClickListener != null)
                    photoViewClickListener.onPhotoTap(imageView, x, y);
            }
        });

        // The view itself is the page key: isViewFromObject matches it by identity and destroyItem
        // removes it.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public PhotoViewClickListener photoViewClickListener;

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.photoViewClickListener = listener;
    }

    public interface PhotoViewClickListener {
        void onPhotoTap(View view, float x, float y);
    }
}
