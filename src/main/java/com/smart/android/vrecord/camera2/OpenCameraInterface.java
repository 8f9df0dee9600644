package com.smart.android.vrecord.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Size;

/**
 * The opened camera as the video recorder (camera2.video.VideoRecorderManager) uses it: the device,
 * its preview size and background handler, and the session that shows the preview.
 */
public interface OpenCameraInterface {
    void closePreviewSession();

    Size getPreviewSize();

    CameraDevice getCameraDevice();

    /** Runs the builder's request repeatedly on the session, which becomes the one shown. */
    void updatePreview(CaptureRequest.Builder builder, CameraCaptureSession session);

    Handler getBackgroundHandler();
}
