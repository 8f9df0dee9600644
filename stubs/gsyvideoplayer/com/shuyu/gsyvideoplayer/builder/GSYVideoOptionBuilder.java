// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): collects player settings and applies them with build(player).
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    private boolean touchWiget = true, rotateViewAuto = true, lockLand, showFullAnimation = true, needLockFull, cacheWithPlay;
    private String url, videoTitle = "";
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) {
        touchWiget = v;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) {
        rotateViewAuto = v;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean v) {
        lockLand = v;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) {
        showFullAnimation = v;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean v) {
        needLockFull = v;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean v) {
        cacheWithPlay = v;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String v) {
        url = v;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String v) {
        videoTitle = v;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack v) {
        videoAllCallBack = v;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener v) {
        lockClickListener = v;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener v) {
        progressListener = v;
        return this;
    }

    /**
     * Only these settings are carried: the library's builder has many more (thumbnail, headers,
     * cache path, speed, lazy set-up) and calls setUpLazy when set-up is lazy, while this stub
     * calls setUp, and only when a url was given.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setIsTouchWiget(touchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        if (url != null) player.setUp(url, cacheWithPlay, videoTitle);
    }
}
