package com.smart.android.vrecord.camera2;

import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;

/**
 * A camera shown in a texture view that records videos and takes pictures; results go to the
 * OnCameraResultListener, the seconds recorded to the OnRecordTimeListener.
 */
public interface CameraVideo {

    interface OnRecordTimeListener {
        void onRecordTime(int seconds);
    }

    void setTextureView(AutoFitTextureView textureView);

    void setOnCameraResultListener(OnCameraResultListener listener);

    void setRecordTimeListener(OnRecordTimeListener listener);

    /** Opens the camera and shows its preview (once the texture view is available). */
    void onResume();

    /** Ends a recording still running and closes the camera. */
    void onPause();

    void startRecord(String videoPath);

    void stopRecord();

    /** Deletes the last recorded file. */
    void discardRecord();

    void pauseRecord();

    void resumeRecord();

    /** Takes a picture; it is saved as a JPEG and handed to onPhotoSaved. */
    void capture();
}
