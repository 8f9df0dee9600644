package com.smart.android.vrecord.ui;

/**
 * Told when the camera preview of a CameraPreviewFragment starts and stops.
 */
public interface PreViewOnChanagerListener {
    void onPreviewStop();

    void onPreviewStart();

    /** A change of the previewed camera; nothing in this build switches cameras, so it is not raised. */
    void onPreviewChanged(int previewInt);
}
