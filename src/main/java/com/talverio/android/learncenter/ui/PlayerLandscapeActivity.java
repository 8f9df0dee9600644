/*
 * Plays the video at the "url" extra in a SpeedPlayer, with a back button and no fullscreen
 * button. A listener may be registered before launch; it is called once when playback passes 95
 * percent, and while it is present seeking is disabled. onInitViews wires the listeners, calls the
 * onPlayerSetup hook, then sets up and starts the player. Pause, resume and destroy are forwarded
 * to the shared GSYVideoManager.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

@Deprecated
public class PlayerLandscapeActivity extends BaseActivity {


    @BindView(R.id.u0)
    SpeedPlayer mStandardGSYVideoPlayer;


    /**
     * Static so it can be set before the activity exists; every instance shares it, and onDestroy
     * sets it back to null.
     */
    protected static OnPlayCompletedListener onCompletedListener;


    public static void start(Context context, String url) {
        Intent i = new Intent(context, PlayerLandscapeActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    /**
     * The listener is stored before the launch, so it is already in place when onInitViews reads
     * it.
     */
    public static void startWithListener(Context context, String url,OnPlayCompletedListener listener) {
        onCompletedListener = listener;
        start(context,url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l;
    }


    @Override
    public void onInitViews() {
        super.onInitViews();


        //增加进度监听
        mStandardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {


            // Makes the callback fire only once per player, even though onProgress keeps reporting
            // values of 95 or more. For example, progress 95, 98 and 100 produce one call.
            boolean progressReported;

            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

                //播放完毕触发
                if (progress >= 95) {

                    if(progressReported)
                        return;
                    progressReported=true;

                    if (onCompletedListener != null) {
                        onCompletedListener.onPlayCompleted();
                    }
                }
            }
        });

        //隐藏全屏按钮
        mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

        //设置返回按键功能
        mStandardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only checked here, so a listener set after onInitViews will still be called but leaves
        // seeking enabled.
        if (onCompletedListener != null) {
            mStandardGSYVideoPlayer.disableSeek();
        }


         // Runs after the listeners are attached and before setUp, so an override can configure
         // the player before the url is loaded.
         onPlayerSetup();

        mStandardGSYVideoPlayer.setUp(getIntent().getStringExtra("url"), false, "");
        mStandardGSYVideoPlayer.startPlayLogic();
    }


    /**
     * Empty by default; subclasses override it.
     */
    protected void onPlayerSetup(){

    }


    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        super.configureImmersionBar(immersionBar);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.b);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        // setStatusBarColor exists only from API 21, so older devices keep the colour set through
        // ImmersionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getColorCompat(R.color.b));
        }
    }


    @Override
    public void onBackPressed() {
        // When the manager handles back by leaving a fullscreen window it returns true, and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases this player first, then drops the shared listener so it is not kept after the
        // screen closes, then releases every video held by the manager.
        mStandardGSYVideoPlayer.release();
        onCompletedListener = null;

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    /**
     * 播放完毕回调接口
     */
    public interface OnPlayCompletedListener {

        void onPlayCompleted();
    }


}
