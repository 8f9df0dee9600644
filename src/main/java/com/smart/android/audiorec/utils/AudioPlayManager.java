/*
 * Wraps a single MediaPlayer so that one call, play, starts, pauses or resumes a file by path;
 * switching to a different path stops the current one first. The prepared and paused flags track
 * the player's state: prepared becomes true only in the async prepare callback, and stop, which
 * the completion callback also runs, clears both flags and resets the player so that a new data
 * source can be set. Events go to one optional IAudioPlayListener.
 */
package com.smart.android.audiorec.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class AudioPlayManager {

    private boolean prepared = false, paused = false;
    private MediaPlayer mediaPlayer;
    private String currentPath;
    private int position;
    private IAudioPlayListener playListener;

    /**
     * The player is created lazily and reused; setDataSource needs a new or reset player, and stop
     * provides the reset for path switches and completion.
     */
    private void startPlaying(final Context context, String filePath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        File file = new File(filePath);
        if (file.exists()) {
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepareAsync();
                mediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback starts, then seeks to the stored position, and only
                                // after that counts as prepared for the toggle logic in play.
                                mp.start();
                                mp.seekTo(position);
                                prepared = true;
                            }
                        });
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Completion resets the player first, so the next play on the same
                                // path prepares it again.
                                stop();
                                if (playListener != null) {
                                    playListener.onCompletion(currentPath);
                                }
                            }
                        });
                // This fires right after prepareAsync is requested, before the onPrepared callback
                // above has run.
                if (playListener != null) {
                    playListener.onPrepared(currentPath);
                }
            } catch (Exception e) {
                Toast.makeText(context, "播放音频出错", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "文件获取出错", Toast.LENGTH_SHORT).show();
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void stop() {
        prepared = false;
        paused = false;
        position = 0;

        if (mediaPlayer != null) {
            try {
                // Any IllegalStateException from stop is caught, so reset still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        // Dropping the reference lets the next startPlaying create a fresh player; the listener is
        // cleared too and must be set again.
        mediaPlayer = null;
        playListener = null;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (!paused) {
                mediaPlayer.pause();
                paused = true;
                if (playListener != null) {
                    playListener.onPause(currentPath);
                }
            }
        }
    }

    public void play(final Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A different path stops the current one first; the same path keeps its state, so the call
        // toggles it.
        if (!TextUtils.isEmpty(currentPath)) {
            if (!currentPath.equals(path)) {
                stop();
            }
        }
        currentPath = path;
        if (prepared) {// prepared
            // Guards a player that was released while still marked prepared.
            if (mediaPlayer == null) return;
            // For example, a prepared file that is playing pauses on this call and resumes through
            // start on the next call.
            if (isPlaying() && !paused) {
                mediaPlayer.pause();
                paused = true;
                if (playListener != null) {
                    playListener.onPause(currentPath);
                }
            } else {
                mediaPlayer.start();
                paused = false;
                if (playListener != null) {
                    playListener.onResume(currentPath);
                }
            }
        } else {
            startPlaying(context, path);
        }
    }

    public void setPlayListener(IAudioPlayListener playListener) {
        this.playListener = playListener;
    }
}
