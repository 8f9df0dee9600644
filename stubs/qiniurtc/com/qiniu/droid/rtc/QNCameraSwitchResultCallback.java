// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): result of switching between front and back camera.
package com.qiniu.droid.rtc;

public interface QNCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMessage);
}
