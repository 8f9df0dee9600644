// Stand-in for the WebRTC classes bundled in Qiniu RTC 2.x (org.webrtc): a camera source with the camera controls.
package org.webrtc;

import java.util.List;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /** Camera events (the stand-in's capturer reports none). */
    interface CameraEventsHandler {
    }

    void switchCamera(CameraSwitchHandler handler);

    boolean turnLight(boolean on);

    int getMaxExposureCompensation();

    int getMinExposureCompensation();

    List<Integer> getZoomRatios();

    void setZoom(int index);

    void setExposureCompensation(int ev);

    void manualFocus(float x, float y, int width, int height);

    void setMirror(boolean mirror);

    CapturerObserver getCapturerObserver();

    void setCaptureListener(CapturerObserver observer);
}
