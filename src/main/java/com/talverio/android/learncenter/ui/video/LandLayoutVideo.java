/*
 * Extends the GSY standard player with a separate fullscreen layout and start icons, a tip showing
 * a saved start position, a switch that disables seeking, and a listener for the bottom control
 * bar's visibility. onTouch routes events by the touched view's id. It drives swipe gestures on
 * R.id.u, keeps ancestors from intercepting drags on R.id.q, and only toggles the controls while
 * fullscreen is locked. A gesture detector built in a posted runnable handles taps and double
 * taps. setSeekTime and showResumeTip share the 1000 ms threshold that decides whether a saved
 * position counts.
 */
package com.talverio.android.learncenter.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private LinearLayout resumeTipLayout;
    private TextView resumeTipText;
    private OnControlViewVisibilityChangedListener visibilityListener;
    private boolean linkScroll = false;
    /**
     * Cleared only by disableSeekProgress; when false, onTouch skips the swipe handlers on R.id.u.
     */
    private boolean allowSurfaceTouch= true;

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    /**
     * The progress bar stops taking input, and swipes on R.id.u are no longer passed to the
     * touchSurface handlers, while taps still reach the gesture detector. Nothing in this class
     * turns either back on.
     */
    public void disableSeekProgress() {
        mProgressBar.setEnabled(false);
        allowSurfaceTouch = false;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.T;
    }

    @Override
    public int getLayoutId() {
        // Chosen from mIfCurrentIsFullscreen, so the fullscreen copy inflates i0 and the inline
        // player inflates j0.
        if (mIfCurrentIsFullscreen) {
            return R.layout.i0;
        }
        return R.layout.j0;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.U;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // The resume tip is hidden along with the standard widgets whenever the controls are
        // cleared.
        if (resumeTipLayout != null && resumeTipLayout.getVisibility() == VISIBLE) {
            resumeTipLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        resumeTipLayout = findViewById(R.id.p0);
        resumeTipText = findViewById(R.id.g2);

        // R.id.Q only closes the tip, while R.id.h2 calls startPlayLogic and then closes it.
        findViewById(R.id.Q).setOnClickListener(v -> hideResumeTip(v));

        findViewById(R.id.h2).setOnClickListener(v -> resumePlayAndHideTip(v));
        setDismissControlTime(3000);

        // Runs later from the view's message queue and overwrites the gestureDetector field, so
        // until it runs onTouch uses whatever super.init left in that field.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp();
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap toggles the controls only when no swipe has already taken
                        // the gesture as a position, volume or brightness change.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle();
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });
    }

    /**
     * Seek times of 1000 ms or less hide the tip. Above that, the tip shows the fixed prefix
     * followed by the time formatted by CommonUtil.stringForTime, so 1500 shows it and 1000 hides
     * it.
     */
    public void showResumeTip(long seekTime) {
        if (seekTime <= 1000) {
            resumeTipLayout.setVisibility(GONE);
            return;
        }
        resumeTipLayout.setVisibility(VISIBLE);
        resumeTipText.setText("记忆你上次看到" + CommonUtil.stringForTime((int) seekTime));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the immediate parent is asked, and only while inline, so a scrolling container
        // holding the player does not take its touches. The request is repeated on each
        // intercepted event.
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // With the screen locked in fullscreen, every touch toggles the controls, restarts the
        // hide timer and is consumed, so no seek or gesture runs.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.k) {
            return false;
        } else if (id == com.shuyu.gsyvideoplayer.R.id.u) {

            if (allowSurfaceTouch) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchSurfaceDown(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured from the point touchSurfaceDown recorded, so a down
                        // at (100, 200) followed by a move to (130, 210) gives deltaX 30 and
                        // deltaY 10. touchSurfaceMoveFullLogic picks the gesture only while none
                        // is chosen yet and touch widgets are enabled for the current mode.
                        // touchSurfaceMove then runs on every move.
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                                || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                            if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                            }
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        touchSurfaceUp();
                        startProgressTimer();
                        if (mHideKey && mShowVKey) {
                            return true;
                        }
                        break;
                }
            }

            // Reached even when allowSurfaceTouch is false, and on every action except the release
            // that returns early above, so taps and double taps keep working with seeking
            // disabled.
            gestureDetector.onTouchEvent(event);

        } else if (id == com.shuyu.gsyvideoplayer.R.id.q) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // falls through
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    // While dragging, every ancestor up the chain is told not to intercept, so
                    // scrolling containers cannot take the drag. ACTION_UP lifts this for the same
                    // chain and resets mBrightnessData to -1.
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        return false;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Dialogs are dismissed on the player being restored, which must be a LandLayoutVideo,
        // before the superclass swaps the views back.
        LandLayoutVideo restoredVideo = (LandLayoutVideo) gsyVideoPlayer;
        restoredVideo.dismissProgressDialog();
        restoredVideo.dismissVolumeDialog();
        restoredVideo.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    public void setOnControlViewVisibilityChangedListener(OnControlViewVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    public void setSeekTime(long seekTime) {
        // Only positions above 1000 ms become the start seek, and showResumeTip applies the same
        // threshold to the tip.
        if (seekTime > 1000) {
            setSeekOnStart(seekTime);
        }
        showResumeTip(seekTime);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        if (visibilityListener == null) {
            return;
        }
        // Only changes to mBottomContainer are reported. The view's visibility is read after the
        // superclass applied it, so INVISIBLE and GONE both report false.
        if (view != mBottomContainer) {
            return;
        }

        if (view.getVisibility() == VISIBLE) {
            visibilityListener.onVisibilityChanged(true);
        } else {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen, the icon is R.drawable.R while playing and R.drawable.S in every other
        // state, error included; the inline player uses the library's icons.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView startImageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    startImageView.setImageResource(R.drawable.R);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    startImageView.setImageResource(R.drawable.S);
                } else {
                    startImageView.setImageResource(R.drawable.S);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    private void hideResumeTip(View v) {
        resumeTipLayout.setVisibility(GONE);
    }

    private void resumePlayAndHideTip(View v) {
        startPlayLogic();
        resumeTipLayout.setVisibility(GONE);
    }

    public interface OnControlViewVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
