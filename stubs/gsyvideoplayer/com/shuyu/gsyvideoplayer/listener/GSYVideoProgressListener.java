// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): told the play progress (percent, buffered percent, position and duration in ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
