/*
 * Plays a video from the "url" extra, starting at the "index" position, and reports how far the
 * user got for the "id" video. When playback completes, or the activity pauses before completion,
 * the current position is stored locally and then sent with LCRemote.reportVideoTime. A successful
 * report clears the stored value. After completion the activity finishes once the reply arrives.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;

import com.talverio.android.learncenter.bean.VideoLocalBean;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.storage.LearnCenterData;
import com.talverio.android.learncenter.ui.video.PlayVideoActivity;
import com.xz.android.net.ResponseData;

/**
 * 播放视频
 */

public class PlayerLandscapeWithTimeActivity extends PlayVideoActivity {


    public static void start(Context context, String url, long index, long id) {
        Intent i = new Intent(context, PlayerLandscapeWithTimeActivity.class);
        i.putExtra("url", url);
        i.putExtra("index", index);
        i.putExtra("id", id);
        context.startActivity(i);
    }


    private boolean completed;


    /**
     * Puts the listener in the inherited static completedListener before the activity is started.
     */
    public static void startWithListener(Context context, String url, long index, long id, PlayVideoActivity.OnPlayCompletedListener listener) {
        completedListener = listener;
        start(context, url, index, id);

    }


    /**
     * The locally saved progress is cleared only on success, so after a failed report it stays
     * stored.
     */
    private void handleSaveResponse(boolean finish, ResponseData data, Object tag) {
        if (data.isSuccess()) {
            LearnCenterData.INSTANCE.setVideoProgress(null);
        }

        if (finish) {
            dismissLoading();
            finish();
        }
    }


    private void saveProgress(boolean finish) {

        Intent intent = getIntent();

        long id = intent.getLongExtra("id", 0L);

        // An id of 0 means there is no video to report, so nothing is saved; the activity still
        // finishes if that was asked for.
        if (id == 0L) {

            if (finish) {
                dismissLoading();
                finish();
            }
            return;
        }


        // Despite the name, this holds the current play position, and it stays 0 when there is no
        // player.
        long duration = 0L;
        if (getVideoPlayer() != null) {
            duration = getVideoPlayer().getCurrentPositionWhenPlaying();

        }

        LearnCenterData.INSTANCE.setVideoProgress(new VideoLocalBean(id, duration));

        dismissLoading();

        LCRemote.reportVideoTime(this, id, duration, (data, tag) -> {
            handleSaveResponse(finish, data, tag);
        });
    }

    @Override
    protected void onVideoCompleted() {
        // Set before saving so that the onPause that follows finish does not save and report a
        // second time.
        completed = true;
        saveProgress(true);
    }

    @Override
    protected void onPlayerSetup() {
        super.onPlayerSetup();
        long index = getIntent().getLongExtra("index", 0L);


        // Starts playback at the position passed in the "index" extra, which is 0 when none was
        // given.
        this.getVideoPlayer().setSeekTime(index);

    }


    @Override
    public void onPause() {
        super.onPause();

        if (!completed) {
            saveProgress(false);
        }
    }
}
