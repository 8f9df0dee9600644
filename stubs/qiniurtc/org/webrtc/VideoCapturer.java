// Stand-in for the WebRTC classes bundled in Qiniu RTC 2.x (org.webrtc): a video source; its observer gets the capture events and frames.
package org.webrtc;

public interface VideoCapturer {
    interface CapturerObserver {
        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        void onFrameCaptured(VideoFrame frame);

        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp);
    }
}
