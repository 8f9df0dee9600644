/*
 * Serializable parameters for one playback, passed from DefVideoActivity through the Intent into
 * the fragment arguments.
 */
package com.smart.android.videoplayer.ui;

import java.io.Serializable;

/**
 * 一次播放的参数：视频地址、封面图、是否自动播放
 */
public class SuperBuilder implements Serializable {
    private String url;
    private String imageUrl;
    /**
     * Defaults to false, so the player waits for a tap on the cover unless it is set.
     */
    private boolean autoPlay;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
