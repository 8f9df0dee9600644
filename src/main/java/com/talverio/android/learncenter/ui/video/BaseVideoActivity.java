/*
 * Hosts a LandLayoutVideo inside an activity and wires it to the activity lifecycle.
 * initViewsAndBind finds the player, configures it through GSYVideoOptionBuilder and attaches a
 * fullscreen button handler. Library callbacks and the fullscreen button feed the onVideoCompleted
 * and onVideoFullscreen hooks, which subclasses override. playVideo loads a URL and cover into the
 * inline player and starts it, so it needs initViewsAndBind to have run first. Back, pause and
 * destroy act on getCurrentPlayer, which prefers the fullscreen copy, while orientationUtils is
 * shared by the fullscreen button, the quit-fullscreen callback and the back press.
 */
package com.talverio.android.learncenter.ui.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public abstract class BaseVideoActivity extends BaseActivity {
    /**
     * Assigned in initViewsAndBind. The lifecycle callbacks below dereference it without a check, so they
     * rely on initViewsAndBind having run.
     */
    LandLayoutVideo videoPlayer;

    private OrientationUtils orientationUtils;
    /**
     * Set by the onPrepared override below. onDestroy releases the player whether or not this is true.
     */
    private boolean isPrepared;

    /**
     * Returns the fullscreen copy when getFullWindowPlayer reports one, and otherwise the inline
     * player, so pause and release in onPause and onDestroy act on whichever player is on screen.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (videoPlayer.getFullWindowPlayer() != null) {
            return videoPlayer.getFullWindowPlayer();
        }
        return videoPlayer;
    }

    private void initVideoPlayer() {

        // The back button is hidden, and OrientationUtils is created with its sensor handling
        // disabled, so the screen turns only through the resolveByClick and backToProtVideo calls
        // in this class.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // build(videoPlayer) applies these options and callbacks to the inline player; the
        // progress listener set here only logs.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        isPrepared = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // Playback reaching its end is handed to the onVideoCompleted hook after
                        // the library's own handling.
                        super.onAutoComplete(url, objects);
                        onVideoCompleted();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        // Leaving fullscreen by any route also returns the orientation to
                        // portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is toggled first, and then the library builds a fullscreen copy of
                // the player; the two true flags are its action-bar and status-bar arguments. The
                // copy is cast to LandLayoutVideo and passed to onVideoFullscreen so subclasses
                // can set it up as they did the inline player.
                orientationUtils.resolveByClick();
                LandLayoutVideo fullVideo = (LandLayoutVideo) videoPlayer.startWindowFullscreen(getHostActivity(), true, true);
                onVideoFullscreen(fullVideo);
            }
        });
    }

    @Override
    protected void configureImmersionBar(ImmersionBar bar) {
        super.configureImmersionBar(bar);
        bar.transparentStatusBar();
    }

    /**
     * Default way to end the screen, called from onBackPressed when no fullscreen player took the
     * press; subclasses may override it.
     */
    protected void finishPlayback() {
        getHostActivity().finish();
    }

    protected LandLayoutVideo getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Empty hook, called with each new fullscreen copy right after it is created.
     */
    protected void onVideoFullscreen(LandLayoutVideo fullVideo) {

    }

    /**
     * Empty hook, called from onAutoComplete when playback ends on its own.
     */
    protected void onVideoCompleted() {

    }

    /**
     * Needs initViewsAndBind to have run. A new ImageView is made on each call and is filled only
     * when the cover URL is non-empty, so with "", as PlayVideoActivity passes, the thumbnail
     * stays blank. setUp gets false for caching and an empty title, then startPlayLogic starts
     * playback.
     */
    protected void playVideo(String videoUrl, String videoCoverUrl) {
        ImageView coverView = new ImageView(getHostActivity());
        if (!TextUtils.isEmpty(videoCoverUrl)) {
            ImageLoader.load(getHostActivity(), videoCoverUrl, coverView);
        }
        videoPlayer.setUp(videoUrl, false, "");
        videoPlayer.setThumbImageView(coverView);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // The player must be assigned before initVideoPlayer, which dereferences it at once.
        videoPlayer = findViewById(R.id.u0);

        initVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // Goes back to portrait first. When GSYVideoManager.backFromWindowFull(this) returns true, the press ends
        // here; otherwise the screen finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        finishPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.b);
        bar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player whether or not it prepared. The orientation listener is released
        // either way.
        getCurrentPlayer().release();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is showing before the superclass pause runs.
        getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
