/*
 * Callbacks that report where a captured photo or a finished video was written.
 */
package com.smart.android.vrecord.camera2.listener;

public interface OnCameraResultListener {
    void onPhotoSaved(byte[] data, String path);
    void onVideoSaved(String path);
}
