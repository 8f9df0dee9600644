/*
 * Bound service that plays one Song at a time through one MediaPlayer, created with the service
 * and released in onDestroy. Clients bind, take the service from LocalBinder and call it as
 * IPlayback. The song and paused fields decide whether play resumes the paused track or restarts
 * the current one. Registered callbacks hear every play-state change and each completion.
 */
package com.talverio.android.learncenter.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台播放音频的服务，绑定后通过 {@link LocalBinder#getService()} 当作 {@link IPlayback} 使用
 */
public class PlaybackService extends Service implements IPlayback, MediaPlayer.OnCompletionListener {

    private final MediaPlayer player = new MediaPlayer();
    private final List<Callback> callbacks = new ArrayList<>(2);
    private PlayMode playMode = PlayMode.SINGLE;
    private Song song;
    /**
     * Set only when pause succeeds, and cleared when playback starts again. It tells play whether
     * to resume in place or reload the song.
     */
    private boolean paused;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one gives back this same service.
        return new LocalBinder();
    }

    @Override
    public boolean play() {
        // After a pause, playback resumes from the paused position. Otherwise the current song is
        // reloaded from its start, and with no song play returns false.
        if (paused) {
            player.start();
            paused = false;
            notifyPlayStatus(true);
            return true;
        }
        return song != null && playSong(song);
    }

    @Override
    public boolean playSong(Song song) {
        // The song is kept even if loading fails below, so a later play tries it again.
        this.song = song;
        paused = false;
        try {
            // reset returns the player to its idle state, which setDataSource needs when a
            // previous song was loaded.
            player.reset();
            player.setDataSource(song.getPath());
            // prepare is synchronous and blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
            paused = false;
            notifyPlayStatus(true);
            return true;
        } catch (IOException | RuntimeException e) {
            notifyPlayStatus(false);
            return false;
        }
    }

    @Override
    public boolean pause() {
        // Pausing a stopped player returns false and leaves paused unchanged.
        if (player.isPlaying()) {
            player.pause();
            paused = true;
            notifyPlayStatus(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getProgress() {
        return player.getCurrentPosition();
    }

    @Override
    public Song getPlayingSong() {
        return song;
    }

    @Override
    public boolean seekTo(int progress) {
        // Seeking with no song loaded is refused.
        if (song == null) {
            return false;
        }
        player.seekTo(progress);
        return true;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    @Override
    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Every callback receives the song that just ended.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        for (Callback callback : callbacks) {
            callback.onComplete(song);
        }
    }

    private void notifyPlayStatus(boolean playing) {
        for (Callback callback : callbacks) {
            callback.onPlayStatusChanged(playing);
        }
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
