// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc.camera): told when camera capture starts and stops
// (the in-tree CameraManager of this package calls it).
package com.qiniu.droid.rtc.camera;

public interface CaptureStateListener {
    void onCaptureStarted();

    void onCaptureStopped();
}
