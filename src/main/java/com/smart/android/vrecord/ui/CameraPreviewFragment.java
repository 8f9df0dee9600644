/*
 * Builds a texture view and a CameraVideoManager for it in onCreateView, then opens and closes the
 * camera as the fragment resumes and pauses. Listeners set before the view exists are kept in
 * fields and handed to the manager when it is created; listeners set later go straight to it. The
 * camera is resumed or paused only while the camera permission is granted, and the permission is
 * requested at most once per fragment instance.
 */
package com.smart.android.vrecord.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smart.android.vrecord.camera2.AutoFitTextureView;
import com.smart.android.vrecord.camera2.CameraVideoManager;
import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;

/**
 * A camera preview filling its container; takePicture hands the picture to the
 * OnCameraResultListener (onPhotoSaved), the preview's start and stop go to the
 * PreViewOnChanagerListener. Asks for the camera permission when it is not granted.
 */
public class CameraPreviewFragment extends Fragment {
    /**
     * Null until onCreateView runs, which is why the setters and takePicture check it first.
     */
    private CameraVideoManager camera;
    private OnCameraResultListener resultListener;
    private PreViewOnChanagerListener previewListener;
    /**
     * Set on the first request so that a refused permission does not prompt again on every resume.
     */
    private boolean permissionAsked;

    public static CameraPreviewFragment newInstance() {
        return new CameraPreviewFragment();
    }

    public void setOnPreviewChangeListener(PreViewOnChanagerListener listener) {
        previewListener = listener;
        if (camera != null) {
            camera.setPreviewListener(listener);
        }
    }

    public void setOnCameraResultListener(OnCameraResultListener listener) {
        resultListener = listener;
        if (camera != null) {
            camera.setOnCameraResultListener(listener);
        }
    }

    public void takePicture() {
        if (camera != null) {
            camera.capture();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoFitTextureView textureView = new AutoFitTextureView(inflater.getContext());
        camera = new CameraVideoManager(requireActivity());
        camera.setTextureView(textureView);
        camera.setOnCameraResultListener(resultListener);
        camera.setPreviewListener(previewListener);
        return textureView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            camera.onResume();
        } else if (!permissionAsked) {
            // Asked once: the screen resumes again when the answer comes (and opens the camera if granted)
            permissionAsked = true;
            // Request code 1 is not read anywhere in this class; the outcome only takes effect
            // through the permission check in the next onResume.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onPause() {
        if (hasCameraPermission()) {
            // Paused under the same permission check as onResume, so a camera that was never
            // opened is not paused.
            camera.onPause();
        }
        super.onPause();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
