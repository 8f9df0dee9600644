/*
 * Shows a four-column grid fed by ImageGridAdapter2. The media-store listing is read on a
 * background thread and handed back on the main thread. Taps reported by the adapter reach the
 * listener together with ImagePicker's current selection. caches and prefix are plain fields set
 * by newInstance rather than arguments, so they exist only in this instance.
 */
package com.smart.android.imagepickerlib.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.adapter.ImageGridAdapter2;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnImageChooseClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the device's images, newest first. Each image gets the given prefix as its deviceId, so
 * images whose prefix + MD5(name) is among the caches show as already added and cannot be chosen.
 */
public class ImageGridFragment extends Fragment {
    private HashMap<String, Object> caches;
    private String prefix;
    private OnImageChooseClickListener listener;
    private ImageGridAdapter2 adapter;

    public static ImageGridFragment newInstance(HashMap<String, Object> caches, String prefix) {
        ImageGridFragment fragment = new ImageGridFragment();
        // caches may be null, as ImageGridActivity passes it, and goes to the adapter unchanged.
        fragment.caches = caches;
        fragment.prefix = prefix;
        return fragment;
    }

    public void setOnImageChooseClickListener(OnImageChooseClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv_images);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ImageGridAdapter2(getActivity(), rv, null, caches);
        // A tap reported with isChecked false also goes to onImageExists first. onImagesChosen
        // then runs for every tap, so the count stays current either way.
        adapter.setOnImageItemClickListener((v, isChecked, item, position) -> {
            if (listener == null) return;
            if (!isChecked) listener.onImageExists(item);
            listener.onImagesChosen(ImagePicker.getInstance().getSelectedImages());
        });
        rv.setAdapter(adapter);
        // The query runs off the main thread. Its result is posted to the main looper, because
        // views may only be changed there.
        new Thread(() -> {
            ArrayList<ImageItem> images = loadImages();
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the fragment is no longer attached by the time the query ends, the images are
                // dropped instead of reaching a detached view.
                if (isAdded()) adapter.setImages(images);
            });
        }).start();
    }

    private ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // If the fragment is detached when this runs, requireContext throws. The catch below turns
        // that into an empty list.
        try (Cursor c = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                // These indexes follow the order of the columns array, so reordering the array
                // means changing each index.
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.size = c.getLong(2);
                item.width = c.getInt(3);
                item.height = c.getInt(4);
                item.mimeType = c.getString(5);
                item.addTime = c.getLong(6);
                // Every image gets the same prefix as its deviceId.
                item.deviceId = prefix;
                // Rows without a file path are skipped, since the path is what gets loaded and
                // cropped.
                if (item.path != null) images.add(item);
            }
        } catch (Exception e) {
            // no readable media store: an empty grid
        }
        return images;
    }
}
