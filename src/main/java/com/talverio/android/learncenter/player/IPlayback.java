/*
 * Playback control for one Song at a time: play, pause, seek and query it, and register callbacks
 * for switching, completion and play-state changes. PlaybackService's implementation returns false
 * when a request does not take effect.
 */
package com.talverio.android.learncenter.player;

/**
 * 音频播放控制
 */
public interface IPlayback {

    boolean play();

    boolean playSong(Song song);

    boolean pause();

    boolean isPlaying();

    /**
     * 当前播放位置，毫秒
     */
    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        void onComplete(Song song);

        void onPlayStatusChanged(boolean isPlaying);
    }
}
