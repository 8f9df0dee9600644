// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): a video size and frame rate.
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    private final int width, height, frameRate;

    public QNVideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
