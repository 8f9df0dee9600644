/*
 * Plays the URL from the "url" intent extra in BaseVideoActivity's player and reports to a static
 * OnPlayCompletedListener once progress reaches 95 percent. The same completion setup runs for the
 * inline player in onInitViews and again for each fullscreen copy.
 */
package com.talverio.android.learncenter.ui.video;

import android.text.TextUtils;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class PlayVideoActivity extends BaseVideoActivity {

    /**
     * Static, so it is shared by every instance; while it is non-null, seeking is disabled on each
     * player that gets set up.
     */
    protected static OnPlayCompletedListener completedListener;

    @BindView(R2.id.u0)
    LandLayoutVideo mStandardGSYVideoPlayer;

    private void setupCompletionListener(LandLayoutVideo video) {
        if (completedListener != null) {
            video.disableSeekProgress();
        }
        video.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            // Kept per listener, so the inline player and each fullscreen copy can each report
            // once. Progress 94 does nothing, 95 reports, and later ticks are ignored.
            boolean completed;
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                if (progress >= 95 && !completed) {
                    completed = true;
                    if (completedListener != null) {
                        completedListener.onPlayCompleted();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k;
    }

    @Override
    protected void onVideoFullscreen(LandLayoutVideo fullVideo) {
        super.onVideoFullscreen(fullVideo);
        setupCompletionListener(fullVideo);
    }

    protected void onPlayerSetup() {

    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        setupCompletionListener(mStandardGSYVideoPlayer);
        onPlayerSetup();
        // If the "url" extra is missing or empty, nothing plays.
        String videoUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideo(videoUrl, "");
        }
    }

    public interface OnPlayCompletedListener {
        void onPlayCompleted();
    }

}
