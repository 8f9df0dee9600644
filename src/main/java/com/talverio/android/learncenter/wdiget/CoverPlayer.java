/*
 * Extends the GSY standard video player with its own layout, a cover image and a touch handler
 * that leaves out drag-to-seek. A cover is shown either through ImageLoader with a placeholder or
 * by grabbing a frame from the video itself on a background AsyncTask, whose result is applied to
 * the cover view on the main thread. init disables the progress bar, and onTouch only manages
 * control timers and parent interception, so the user cannot change position by touch.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.image.ImageLoader;
import com.talverio.android.learncenter.R;

import java.util.HashMap;

public class CoverPlayer extends StandardGSYVideoPlayer {

    ImageView cover;

    /**
     * Loads one frame from the media source passed as the first execute argument; the view to fill
     * is fixed at construction.
     */
    class Load extends AsyncTask<String, Void, Bitmap> {
        ImageView target;

        public Load(ImageView target) {
            this.target = target;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                // The empty header map goes with the URL overload of setDataSource; any failure
                // here leaves bitmap null.
                m.setDataSource(strings[0], new HashMap<>());
                // The time is in microseconds, so this asks for a frame at or near the very start
                // of the video.
                bitmap = m.getFrameAtTime(1);
            } catch (Exception e) {
                //ignore
            }
            // Reached on both paths because the catch swallows every exception, so the retriever
            // is always released (release() itself may throw IOException since API 29).
            try {
                m.release();
            } catch (Exception e) {
                //ignore
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // When the grab fails nothing is set, so whatever the cover already shows stays.
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
            }
        }
    }

    public CoverPlayer(Context context) {
        super(context);
    }

    public CoverPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void loadCover(String cover, int placeholder) {
        // A positive value is taken as a drawable resource for ImageLoader; zero or negative falls
        // back to extracting a frame, treating the cover string as a media source.
        if (placeholder > 0) {
            ImageLoader.loadWithPlaceholder(getContext(), cover, this.cover, placeholder);
        } else {
            new Load(this.cover).execute(cover);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.M;
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        cover = findViewById(R.id.M0);
        // Shows the thumbnail layout only while nothing is playing: state -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        mProgressBar.setEnabled(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();

        // With a locked fullscreen, any touch only toggles the controls and restarts the auto-hide
        // timer, and the event is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.k) {
            return false;
        } else if (id == com.shuyu.gsyvideoplayer.R.id.u) {
            gestureDetector.onTouchEvent(event);
        } else if (id == com.shuyu.gsyvideoplayer.R.id.q) {
            // A down or move on this view breaks out of the switch to cancel the progress timer
            // and stop every ancestor from intercepting, so a scrolling parent cannot steal the
            // gesture; up undoes both, restarts the timers and returns early.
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
            cancelProgressTimer();
            ViewParent vpdown = getParent();
            while (vpdown != null) {
                vpdown.requestDisallowInterceptTouchEvent(true);
                vpdown = vpdown.getParent();
            }
        }
        return false;
    }


}
