// Stand-in for the WebRTC classes bundled in Qiniu RTC 2.x (org.webrtc): the device's cameras through android.hardware.Camera. Its capturers keep
// their settings and switch between the listed cameras; the stand-in opens no camera, so there is
// no light, exposure range or zoom list, and no frames.
package org.webrtc;

import android.hardware.Camera;

import java.util.List;

public class Camera1Enumerator implements CameraEnumerator {
    private boolean needPreviewCallback;

    /**
     * captureToTexture is ignored, while WebRTC's enumerator hands it to its capturers to choose
     * texture or byte-buffer frames.
     */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    public void setNeedPreviewCallback(boolean need) {
        needPreviewCallback = need;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            names[i] = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        // This reads the facing from the name's suffix, while WebRTC's enumerator finds the camera
        // by its index and asks Camera.getCameraInfo.
        return deviceName.endsWith("front");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(deviceName);
    }

    private class Capturer implements CameraVideoCapturer {
        private String deviceName;
        private CapturerObserver observer;
        private boolean mirror;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            String[] names = getDeviceNames();
            if (names.length < 2) {
                if (handler != null) handler.onCameraSwitchError("No camera to switch to.");
                return;
            }
            int i = java.util.Arrays.asList(names).indexOf(deviceName);
            deviceName = names[(i + 1) % names.length];
            // The handler runs before switchCamera returns, while WebRTC's capturer reopens the
            // camera on its own thread and reports afterwards.
            if (handler != null) handler.onCameraSwitchDone(isFrontFacing(deviceName));
        }

        @Override
        public boolean turnLight(boolean on) {
            return false;
        }

        @Override
        public int getMaxExposureCompensation() {
            return 0;
        }

        @Override
        public int getMinExposureCompensation() {
            return 0;
        }

        @Override
        public List<Integer> getZoomRatios() {
            return null;
        }

        @Override
        public void setZoom(int index) {
        }

        @Override
        public void setExposureCompensation(int ev) {
        }

        @Override
        public void manualFocus(float x, float y, int width, int height) {
        }

        @Override
        public void setMirror(boolean mirror) {
            this.mirror = mirror;
        }

        @Override
        public CapturerObserver getCapturerObserver() {
            return observer;
        }

        @Override
        public void setCaptureListener(CapturerObserver observer) {
            this.observer = observer;
        }
    }
}
