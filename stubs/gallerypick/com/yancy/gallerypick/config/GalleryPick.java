// Stand-in for GalleryPick's com.yancy.gallerypick.config.GalleryPick: opens the system's image picker
// (one image, or up to maxSize with multiSelect) from the activity, copies the picked images into the
// app's cache and hands their file paths to the config's IHandlerCallBack (onStart, onSuccess or
// onCancel or onError, then onFinish); openCamera takes one photo with the system camera. Crop options
// are kept but not offered.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static final String TAG = "com.yancy.gallerypick";
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        galleryConfig = config;
        return this;
    }

    /** Takes one photo with the system camera into the config's filePath (shared through its provider). */
    public void openCamera(Activity activity) {
        if (galleryConfig == null) return;
        IHandlerCallBack callBack = galleryConfig.getBuilder().iHandlerCallBack;
        if (callBack != null) callBack.onStart();
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putBoolean("camera", true);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public void open(Activity activity) {
        if (galleryConfig == null) return;
        IHandlerCallBack callBack = galleryConfig.getBuilder().iHandlerCallBack;
        if (callBack != null) callBack.onStart();
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that starts the system picker and receives its result. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x6A11;
        private File photo;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            if (getArguments() != null && getArguments().getBoolean("camera")) {
                GalleryConfig.Builder config = INSTANCE.galleryConfig.getBuilder();
                File dir = new File(config.filePath == null ? getActivity().getCacheDir().getPath() : config.filePath);
                dir.mkdirs();
                photo = new File(dir, System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), config.provider, photo))
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (ActivityNotFoundException e) {
                    finish(null, true);
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE only lets the system picker accept several images and sets no
            // count, so maxSize is applied later, when the result is read.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, INSTANCE.galleryConfig.getBuilder().multiSelect);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                finish(null, true);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) return;
            if (photo != null) {
                ArrayList<String> taken = new ArrayList<>();
                if (resultCode == Activity.RESULT_OK && photo.length() > 0) taken.add(photo.getAbsolutePath());
                finish(taken, false);
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                else if (data.getData() != null) uris.add(data.getData());
            }
            GalleryConfig.Builder config = INSTANCE.galleryConfig.getBuilder();
            int max = config.multiSelect ? config.maxSize : 1;
            ArrayList<String> paths = new ArrayList<>();
            try {
                File dir = new File(getActivity().getCacheDir(), "gallerypick");
                dir.mkdirs();
                // If more images come back than max allows, the extra ones are dropped without any
                // callback saying so.
                for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                    // The paths handed to onSuccess point to copies in the app's cache, named by
                    // time and index, not to where the images are stored as the library's own
                    // gallery reports them.
                    File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
                    try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (IOException | RuntimeException e) {
                finish(null, true);
                return;
            }
            finish(paths, false);
        }

        private void finish(ArrayList<String> paths, boolean error) {
            IHandlerCallBack callBack = INSTANCE.galleryConfig.getBuilder().iHandlerCallBack;
            if (callBack != null) {
                if (error) callBack.onError();
                else if (paths.isEmpty()) callBack.onCancel();
                else callBack.onSuccess(paths);
                callBack.onFinish();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
