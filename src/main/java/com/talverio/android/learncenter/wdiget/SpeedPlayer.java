/*
 * Extends the GSY standard video player with a resume tip, a switch that turns off touch seeking,
 * and a callback for when the bottom control bar shows or hides. setSeekTime is the entry point
 * for resuming. Above the 1000 threshold it queues a seek on start and shows the tip with the
 * formatted time; otherwise it hides the tip. The tip's two buttons either just close it or start
 * playback and close it, and the tip also goes away whenever the player hides all its widgets.
 * onTouch follows the library's surface handling but skips the drag logic while seeking is
 * disabled.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class SpeedPlayer extends StandardGSYVideoPlayer {

    private LinearLayout tipLayout;

    private TextView tipText;
    private OnControlViewVisibilityChangedListener visibilityListener;

    public interface OnControlViewVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Cleared only by disableSeek; nothing here sets it back to true.
     */
    private boolean touchSeekEnabled = true;

    public SpeedPlayer(Context context) {
        super(context);
    }

    public SpeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns off both the progress bar and drag gestures on the surface; taps still reach the
     * gesture detector below.
     */
    public void disableSeek() {
        mProgressBar.setEnabled(false);
        touchSeekEnabled = false;
    }


    public void showLastWatchTip(long seekTime) {
        // Example: 1000 hides the tip, while 65000 shows it with that value formatted as a time.
        if (seekTime <= 1000) {
            tipLayout.setVisibility(GONE);
        } else {
            tipLayout.setVisibility(VISIBLE);
            tipText.setText("记忆你上次看到" + CommonUtil.stringForTime((int) seekTime));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.A;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // tipLayout stays null until init has looked it up.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        tipLayout = findViewById(R.id.p0);
        tipText = findViewById(R.id.g2);
        findViewById(R.id.Q).setOnClickListener((view) -> hideTipLayout(view));
        findViewById(R.id.h2).setOnClickListener((view) -> onContinuePlay(view));
        // The controls auto-hide after 3000 ms without a touch.
        setDismissControlTime(3000);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.k) {
            return false;
        } else if (id == com.shuyu.gsyvideoplayer.R.id.u) {
            if (touchSeekEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchSurfaceDown(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the down point that touchSurfaceDown stored.
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;

                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        // A gesture is chosen only when touch gestures are allowed for the current
                        // screen mode and none of position, volume or brightness has been picked
                        // yet, so one drag keeps one meaning until release.
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                            //拖动手势中不需要选择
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
                        // Returning here consumes the up event, so the gesture detector below
                        // never receives it.
                        if (mHideKey && mShowVKey) {
                            return true;
                        }
                        break;
                }
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == com.shuyu.gsyvideoplayer.R.id.q) {
            switch (event.getAction()) {
                //触碰
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                //触碰结束 上移
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    return false;
                default:
                    return false;
            }
            // Down and move both land here: pausing progress updates and blocking ancestor
            // interception keeps a scrolling parent from taking the drag, and the up case above
            // re-allows it.
            cancelProgressTimer();
            ViewParent vpdown = getParent();
            while (vpdown != null) {
                vpdown.requestDisallowInterceptTouchEvent(true);
                vpdown = vpdown.getParent();
            }
        }
        return false;
    }


    private void hideTipLayout(View view) {
        tipLayout.setVisibility(View.GONE);
    }


    private void onContinuePlay(View view) {
        startPlayLogic();
        tipLayout.setVisibility(View.GONE);
    }


    public void resetState() {

    }

    public void setSeekTime(long seekTime) {
        if (seekTime > 1000) {
            setSeekOnStart(seekTime);
        }
        showLastWatchTip(seekTime);
    }

    public void setOnControlViewVisibilityChangedListener(OnControlViewVisibilityChangedListener visibilityListener) {

        this.visibilityListener = visibilityListener;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        if (visibilityListener != null) {
            if (view == mBottomContainer) {
                // Reports the visibility the container has after the superclass call rather than
                // the requested value, and reports it on every call for that container, even when
                // it has not changed.
                if (view.getVisibility() == View.VISIBLE) {
                    visibilityListener.onVisibilityChanged(true);
                } else {
                    visibilityListener.onVisibilityChanged(false);
                }
            }
        }

    }


}
