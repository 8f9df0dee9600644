// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): the player view. It keeps its URL,
// title and play state, plays through GSYVideoManager, shows its controls (start button, seek bar,
// times, thumbnail) from the layout of getLayoutId(), and goes full screen by putting a copy of
// itself over the activity's content. The video picture is not rendered. Views looked up in the
// layout (ids of com.shuyu.gsyvideoplayer.R): u surface container, k fullscreen, q seek bar,
// start, thumb, layout_top, layout_bottom, back, title, current, total; each may be missing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;
    private static boolean sCreatingFull;
    protected int mCurrentState = -1;
    protected String mUrl, mTitle = "";
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    /**
     * mRotateViewAuto and mNeedLockFull only hold values here and act on nothing; the library
     * turns the screen by the sensor when mRotateViewAuto is set and shows its lock button in full
     * screen when mNeedLockFull is.
     */
    protected boolean mIfCurrentIsFullscreen, mLockCurScreen, mNeedLockFull, mIsTouchWiget = true,
            mIsTouchWigetFull = true, mChangePosition, mChangeVolume, mBrightness, mHideKey = true, mShowVKey,
            mShowFullAnimation = true, mAutoFullWithSize, mRotateViewAuto = true, mLockLand;
    protected float mDownX, mDownY, mBrightnessData = -1f;
    protected long mDownPosition, mSeekTimePosition;
    protected int mGestureDownVolume, mThreshold = 80, mDismissControlTime = 2500;
    protected GestureDetector gestureDetector;
    protected View mStartButton;
    protected ImageView mFullscreenButton, mBackButton;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ViewGroup mTextureViewContainer, mThumbImageViewLayout, mTopContainer, mBottomContainer;
    protected View mThumbImageView;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    private GSYBaseVideoPlayer mSourcePlayer;
    private final Runnable progressTask = this::updateProgress;
    private final Runnable dismissTask = this::dismissControls;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        mIfCurrentIsFullscreen = sCreatingFull;
        sCreatingFull = false;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mFullscreenButton = findViewById(R.id.k);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mProgressBar = findViewById(R.id.q);
        mTextureViewContainer = findViewById(R.id.u);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1) {
                callBack(VideoAllCallBack::onClickStartThumb);
                prepareVideo();
            }
        });
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
            mFullscreenButton.setOnTouchListener(this);
            mFullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) backFromFull();
                else startWindowFullscreen(getContext(), true, true);
            });
        }
        if (mBackButton != null) mBackButton.setOnClickListener(v -> { if (mIfCurrentIsFullscreen) backFromFull(); });
        if (mTextureViewContainer != null) mTextureViewContainer.setOnTouchListener(this);
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnTouchListener(this);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    callBack(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickSeekbarFullscreen : VideoAllCallBack::onClickSeekbar);
                    GSYVideoManager m = GSYVideoManager.instance();
                    if (m.listener() == GSYBaseVideoPlayer.this) m.seekTo(seekBar.getProgress() * m.getDuration() / 100);
                }
            });
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) onClickUiToggle();
                return super.onSingleTapConfirmed(e);
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // ---- set-up and play ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // mCache is only stored and handed on by copyTo: the stub plays straight from the url,
        // where the library, given cacheWithPlay true, plays through its proxy cache and keeps the
        // downloaded file.
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** As setUp; the stand-in has no cache, so cachePath and the headers are not used. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        callBack(VideoAllCallBack::onStartPrepared);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(this, mUrl, mPlayTag, mPlayPosition);
    }

    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            callBack(mCurrentState == CURRENT_STATE_ERROR ? VideoAllCallBack::onClickStartError : VideoAllCallBack::onClickStartIcon);
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            callBack(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickStopFullscreen : VideoAllCallBack::onClickStop);
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            callBack(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickResumeFullscreen : VideoAllCallBack::onClickResume);
            onVideoResume();
        }
    }

    /** GSYVideoManager: the video is ready. */
    public void onPrepared() {
        GSYVideoManager m = GSYVideoManager.instance();
        if (mSeekOnStart > 0) {
            m.seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        m.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        callBack(VideoAllCallBack::onPrepared);
        startProgressTimer();
    }

    /** GSYVideoManager: the video played to its end. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        setTextAndProgress(100, 0, GSYVideoManager.instance().getDuration(), GSYVideoManager.instance().getDuration());
        callBack(VideoAllCallBack::onAutoComplete);
    }

    /** GSYVideoManager: this player's video was released. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** GSYVideoManager: the video failed (no such file, unreachable, unsupported). */
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        callBack(VideoAllCallBack::onPlayError);
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING) return;
        GSYVideoManager.instance().pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        startProgressTimer();
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.releaseAllVideos();
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) return 0;
        return (int) GSYVideoManager.instance().getCurrentPosition();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    // ---- state and controls ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_AUTO_COMPLETE;
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setVisibility(showThumb ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
            startDismissControlViewTimer();
        } else {
            cancelProgressTimer();
            cancelDismissControlViewTimer();
            setViewShowState(mStartButton, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mTopContainer, VISIBLE);
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void changeUiToPlayingClear() {
        hideAllWidget();
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void onClickUiToggle() {
        callBack(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickBlankFullscreen : VideoAllCallBack::onClickBlank);
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            if (mCurrentState == CURRENT_STATE_PLAYING) changeUiToPlayingClear();
        } else {
            changeUiToPlayingShow();
            startDismissControlViewTimer();
        }
    }

    private void dismissControls() {
        if (mCurrentState == CURRENT_STATE_PLAYING) changeUiToPlayingClear();
        else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) changeUiToCompleteClear();
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(dismissTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(dismissTask);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        postDelayed(progressTask, 300);
    }

    protected void cancelProgressTimer() {
        removeCallbacks(progressTask);
    }

    private void updateProgress() {
        if (mCurrentState != CURRENT_STATE_PLAYING || GSYVideoManager.instance().listener() != this) return;
        GSYVideoManager m = GSYVideoManager.instance();
        long pos = m.getCurrentPosition(), dur = m.getDuration();
        int progress = dur > 0 ? (int) (pos * 100 / dur) : 0;
        setTextAndProgress(progress, m.getBufferedPercentage(), pos, dur);
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, m.getBufferedPercentage(), (int) pos, (int) dur);
        }
        postDelayed(progressTask, 1000);
    }

    private void setTextAndProgress(int progress, int secProgress, long pos, long dur) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) pos));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime((int) dur));
    }

    // ---- touch: drag on the surface seeks (horizontal), sets the volume (right half) or brightness ----

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.k) return false;
        if (id == R.id.u) {
            float x = event.getX(), y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(Math.abs(x - mDownX), Math.abs(y - mDownY));
                        }
                    }
                    touchSurfaceMove(x - mDownX, y - mDownY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.q) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) cancelDismissControlViewTimer();
            else if (event.getAction() == MotionEvent.ACTION_UP) startDismissControlViewTimer();
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = mChangeVolume = mBrightness = false;
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX < mThreshold && absDeltaY < mThreshold) return;
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            mChangePosition = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
            mDownPosition = getCurrentPositionWhenPlaying();
        } else {
            mBrightness = mDownX < getWidth() * 0.5f;
            mChangeVolume = !mBrightness;
            mGestureDownVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int w = Math.max(getWidth(), 1), h = Math.max(getHeight(), 1);
        if (mChangePosition) {
            long dur = GSYVideoManager.instance().getDuration();
            mSeekTimePosition = Math.max(0, Math.min(dur, (long) (mDownPosition + deltaX * dur / w)));
            // The library also shows its seek dialog with the target time during this drag; the
            // stub only moves the seek bar and the time texts, with the buffered bar set to 0.
            setTextAndProgress(dur > 0 ? (int) (mSeekTimePosition * 100 / dur) : 0, 0, mSeekTimePosition, dur);
        } else if (mChangeVolume) {
            int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int vol = Math.max(0, Math.min(max, mGestureDownVolume + (int) (-deltaY * 3 * max / h)));
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        } else if (mBrightness) {
            Activity a = GSYVideoManager.scanForActivity(getContext());
            if (a == null) return;
            WindowManager.LayoutParams lp = a.getWindow().getAttributes();
            if (mBrightnessData < 0) mBrightnessData = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, mBrightnessData - deltaY * 3 / h));
            a.getWindow().setAttributes(lp);
        }
    }

    protected void touchSurfaceUp() {
        if (mChangePosition) {
            GSYVideoManager.instance().seekTo(mSeekTimePosition);
            callBack(VideoAllCallBack::onTouchScreenSeekPosition);
        } else if (mChangeVolume) {
            callBack(VideoAllCallBack::onTouchScreenSeekVolume);
        } else if (mBrightness) {
            callBack(VideoAllCallBack::onTouchScreenSeekLight);
        }
        mChangePosition = mChangeVolume = mBrightness = false;
    }

    protected void touchDoubleUp() {
        // mLockCurScreen is never set in this stub, which has no lock button, so a double tap
        // always goes on to clickStartIcon; the library sets it from its lock button in full
        // screen and tells mLockClickListener, which is never called here.
        if (!mLockCurScreen) clickStartIcon();
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    // ---- full screen ----

    public int getEnlargeImageRes() {
        // Platform drawables stand in for the full-screen and start button icons; the library
        // shows its own drawables.
        return android.R.drawable.ic_menu_zoom;
    }

    public int getShrinkImageRes() {
        return android.R.drawable.ic_menu_revert;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Puts a copy of this player (same class, built with mIfCurrentIsFullscreen set, so it
     * inflates its full-screen layout) over the activity's content and hands it the video.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, while the library hides the action bar and
        // status bar according to them; there is no enter animation either, whatever
        // mShowFullAnimation holds.
        Activity a = GSYVideoManager.scanForActivity(context);
        if (a == null || mIfCurrentIsFullscreen) return this;
        ViewGroup content = a.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            sCreatingFull = true;
            // The library builds the copy through a (Context, Boolean) constructor with the flag
            // true; this stub needs a public (Context) constructor and passes the flag through
            // sCreatingFull, which that constructor reads and clears, and the finally clears it
            // too if construction throws.
            full = getClass().getConstructor(Context.class).newInstance(a);
        } catch (Exception e) {
            throw new IllegalStateException("player needs a (Context) constructor", e);
        } finally {
            sCreatingFull = false;
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.mSourcePlayer = this;
        copyTo(full);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The library, with mAutoFullWithSize set, keeps a video taller than wide in portrait;
        // this stub knows no video size and turns to landscape whenever mAutoFullWithSize or
        // mLockLand is set.
        if (mAutoFullWithSize || mLockLand) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        full.callBack(VideoAllCallBack::onEnterFullscreen);
        return full;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        Activity a = GSYVideoManager.scanForActivity(getContext());
        View v = a == null ? null : a.findViewById(GSYVideoManager.FULLSCREEN_ID);
        return v instanceof GSYVideoPlayer ? (GSYVideoPlayer) v : null;
    }

    /** On the full-screen copy: gives the video back to the player it came from and goes away. */
    public void backFromFull() {
        if (!mIfCurrentIsFullscreen || mSourcePlayer == null) return;
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        mSourcePlayer.resolveNormalVideoShow(this, (ViewGroup) getParent(), (GSYVideoPlayer) this);
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) vp.removeView(oldF);
        GSYBaseVideoPlayer full = gsyVideoPlayer;
        full.copyTo(this);
        Activity a = GSYVideoManager.scanForActivity(getContext());
        if (a != null && (mAutoFullWithSize || mLockLand)) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        callBack(VideoAllCallBack::onQuitFullscreen);
    }

    /** Hands url, settings, listeners, state and the manager's events over to {@code to}. */
    private void copyTo(GSYBaseVideoPlayer to) {
        to.mUrl = mUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mSeekOnStart = mSeekOnStart;
        to.mNeedLockFull = mNeedLockFull;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mAutoFullWithSize = mAutoFullWithSize;
        to.mLockLand = mLockLand;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mGSYVideoProgressListener = mGSYVideoProgressListener;
        to.mLockClickListener = mLockClickListener;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(mTitle);
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(to);
        to.setStateAndUi(mCurrentState);
        if (to.mCurrentState == CURRENT_STATE_PLAYING) to.startProgressTimer();
        cancelProgressTimer();
    }

    /** Enters full screen on landscape and leaves it on portrait. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && getFullWindowPlayer() == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }

    // ---- settings ----

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) return;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Full screen then turns the activity to landscape. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    private interface Event {
        void send(VideoAllCallBack c, String url, Object[] objects);
    }

    /** Sends an event to the VideoAllCallBack, if one is set, with (url, title, this player). */
    private void callBack(Event e) {
        if (mVideoAllCallBack != null) e.send(mVideoAllCallBack, mUrl, new Object[]{mTitle, this});
    }
}
