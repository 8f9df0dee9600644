/*
 * Empty implementations of both result callbacks, so a subclass can override only the one it
 * needs.
 */
package com.smart.android.vrecord.camera2.listener;

public class OnCameraResultAdapter implements OnCameraResultListener {
    @Override
    public void onPhotoSaved(byte[] data, String path) { }

    @Override
    public void onVideoSaved(String path) { }
}
