// Stand-in for the WebRTC classes bundled in Qiniu RTC 2.x (org.webrtc): one captured video frame; isForCallback marks a frame only meant for
// the app's frame callback, not for sending.
package org.webrtc;

public class VideoFrame {
    private final boolean forCallback;

    public VideoFrame(boolean forCallback) {
        this.forCallback = forCallback;
    }

    public boolean isForCallback() {
        return forCallback;
    }
}
