// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): the one media player all player views share, on the device's
// android.media.MediaPlayer (the picture itself is not rendered). The player view that started
// the current video is its listener and gets prepared / completion / error events.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /**
     * A view id made with View.generateViewId when the class loads, where the library uses one of
     * its own resource ids; the full-screen copy is looked up by this id in the activity's
     * content.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();
    private static final GSYVideoManager sInstance = new GSYVideoManager();
    private MediaPlayer mediaPlayer;
    private GSYBaseVideoPlayer listener;
    private int bufferPercent;
    private String playTag = "";
    private int playPosition = -22;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    /** Starts preparing {@code url} for {@code player}; the video playing before is released. */
    public void prepare(GSYBaseVideoPlayer player, String url, String tag, int position) {
        releaseMediaPlayer();
        listener = player;
        playTag = tag;
        playPosition = position;
        bufferPercent = 0;
        MediaPlayer mp = mediaPlayer = new MediaPlayer();
        mp.setOnPreparedListener(p -> { if (listener != null) listener.onPrepared(); });
        mp.setOnCompletionListener(p -> { if (listener != null) listener.onAutoCompletion(); });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercent = percent);
        mp.setOnErrorListener((p, what, extra) -> {
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        GSYBaseVideoPlayer old = listener;
        listener = null;
        playTag = "";
        playPosition = -22;
        if (old != null) old.onCompletion();
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer player) {
        listener = player;
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public void seekTo(long ms) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) ms);
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferPercent;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public static void releaseAllVideos() {
        sInstance.releaseMediaPlayer();
    }

    public static void onPause() {
        if (sInstance.listener != null) sInstance.listener.onVideoPause();
    }

    public static void onResume() {
        if (sInstance.listener != null) sInstance.listener.onVideoResume();
    }

    /** Leaves full screen if a player is full screen in this activity; returns whether it was. */
    public static boolean backFromWindowFull(Context context) {
        View full = fullView(context);
        if (!(full instanceof GSYBaseVideoPlayer)) return false;
        ((GSYBaseVideoPlayer) full).backFromFull();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return fullView(activity) != null;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static View fullView(Context context) {
        Activity a = scanForActivity(context);
        ViewGroup content = a == null ? null : a.findViewById(android.R.id.content);
        return content == null ? null : content.findViewById(FULLSCREEN_ID);
    }
}
