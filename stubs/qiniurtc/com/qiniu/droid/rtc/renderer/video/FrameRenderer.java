// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): receives video frames to draw.
package com.qiniu.droid.rtc.renderer.video;

import org.webrtc.VideoFrame;

public interface FrameRenderer {
    void onFrame(VideoFrame frame);
}
