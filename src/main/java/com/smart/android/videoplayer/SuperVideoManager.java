/*
 * Process-wide static settings read by the player screens: a cover-image loader and a
 * player-settings object, both replaced together by init.
 */
package com.smart.android.videoplayer;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 视频播放的全局设置：封面图加载方式
 */
public class SuperVideoManager {

    public interface VideoImagerLoader {
        void loadImage(Activity activity, String imageUrl, ImageView view);
    }

    /** 播放器的默认设置 */
    public static class VideoBuilder {
    }

    /**
     * Stays null until init runs; SuperVideoFragment checks for null and then simply shows no
     * cover.
     */
    private static VideoImagerLoader imageLoader;
    /**
     * Starts as an empty default so getVideoBuilder has a value before init, but init can set it
     * to null.
     */
    private static VideoBuilder videoBuilder = new VideoBuilder();

    public static void init(VideoImagerLoader loader, VideoBuilder builder) {
        imageLoader = loader;
        videoBuilder = builder;
    }

    public static VideoImagerLoader getImageLoader() {
        return imageLoader;
    }

    public static VideoBuilder getVideoBuilder() {
        return videoBuilder;
    }
}
