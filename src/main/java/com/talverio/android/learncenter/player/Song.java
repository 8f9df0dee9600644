/*
 * Mutable audio item. PlaybackService reads only its path, which it passes to
 * MediaPlayer.setDataSource.
 */
package com.talverio.android.learncenter.player;

/**
 * 播放的音频：地址和时长（毫秒）
 */
public class Song {
    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
