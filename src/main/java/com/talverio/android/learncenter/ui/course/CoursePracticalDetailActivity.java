/*
 * Shows the details of one practical resource, fetched by the long "id" intent extra, and plays
 * its media. loadPracticalData fills the screen from the response: a cover video player for the
 * first URL, the feedback text, the reupload entry, and then either a list of videos or an mp3
 * audio row backed by a bound PlaybackService. Audio progress comes from progressRunnable on the
 * main Handler, which reposts itself each second while playback runs; the seek bar and the
 * playback callbacks stop and restart it. Video and audio are kept apart: starting or resuming a
 * video pauses audio, and tapping audio play pauses GSYVideoManager. The lifecycle methods pause
 * both, and onDestroy releases the videos and unbinds the service.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.player.IPlayback;
import com.talverio.android.learncenter.player.PlayMode;
import com.talverio.android.learncenter.player.PlaybackService;
import com.talverio.android.learncenter.player.Song;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.talverio.android.learncenter.wdiget.CoverPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 实训资源详情
 */
public class CoursePracticalDetailActivity extends BaseActivity  implements IPlayback.Callback{

    @BindView(R2.id.cover_player)
    CoverPlayer mPlayer;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.audio_layout)
    AudioLayout mAudioLayout;
    //反馈
    @BindView(R2.id.tv_feedback)
    TextView mTextView;
    //状态
    @BindView(R2.id.iv_status)
    ImageView mStatus;
    //重新上传
    @BindView(R2.id.rl_reupload)
    RelativeLayout mRlReupload;
    //反馈
    @BindView(R2.id.feedback)
    View feedback;

    /**
     * Set only after a successful fetch with a non-null body, so it stays null until then;
     * reupload checks for that.
     */
    private Practical practical;

    /**
     * Created only when the practical is a video with materials, so it stays null for audio or
     * empty responses.
     */
    private PracticalVideoAdpater adapter;

    private LinearLayoutManager layoutManager;
    /**
     * Assigned in onServiceConnected, so it is null until the bind completes; the click, seek and
     * lifecycle paths check for null first.
     */
    private IPlayback playback;
    /**
     * Built from the first material when its URL ends in ".mp3"; its duration is
     * VideoUtils.getDuration divided by 1000.
     */
    private Song currentSong;
    /**
     * False until the first play tap; that tap loads currentSong with playSong, and later taps
     * only resume with play().
     */
    private boolean songLoaded;
    /**
     * Created together with the cover player and used by onConfigurationChanged when no list item
     * is playing.
     */
    private OrientationUtils orientationUtils;
    private PlaybackService playbackService;
    /**
     * Created lazily by getServiceConnection, so bindService and unbindService get the same
     * instance; a non-null value also tells onDestroy to unbind.
     */
    private ServiceConnection serviceConnection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_practical_detail;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The fetch is asynchronous, so adapter can still be null when the scroll listener below
        // is attached.
        loadPracticalData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll; a playing list item outside [first, last] is
                // released, e.g. play position 2 with rows 4 to 8 visible.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("-+-")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // Release is skipped in full screen, so scrolling the list behind a
                        // full-screen player does not stop it.
                        if (!GSYVideoManager.isFullState(CoursePracticalDetailActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds every row after the release.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Keeps the screen on while this activity's window is shown.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutManager = new LinearLayoutManager(getHostActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Puts a 20 px gap above every row, the first one included.
                outRect.set(0,20,0,0);

            }
        });
        mAudioLayout.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the text here; the runnable's own setProgress calls
                // arrive with fromUser false and leave its text alone.
                if (fromUser) {
                    // 外部通过滑动，内部前端预显示进度变化
                    updateSeekProgressText(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始滑动，停止进度更新
                handler.removeCallbacks(progressRunnable);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止滑动，播放器前去定位
                seekPlayback(progressToPosition(seekBar.getProgress()));
                // The runnable is restarted only when audio is playing, so a seek while paused
                // leaves it stopped.
                if (playback != null && playback.isPlaying()) {
                    // 重启进度更新
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
            }
        });
        mAudioLayout.setOnPlayerClickListener(new AudioLayout.OnPlayerClickListener() {
            @Override
            public void onPlayerClick(View v, boolean playing) {
                // playing is the state the layout's toggle switched to, not the player's current
                // state.
                if (playing){
                    // Before the service connects there is nothing to play, so the toggle is
                    // reverted.
                    if (playback == null) {
                        mAudioLayout.setPlaying(false);
                        return;
                    }
                    // Pauses any video so only one source plays at a time.
                    GSYVideoManager.onPause();
                    //播放
                    if (!songLoaded) {
                        songLoaded = true;
                        playback.playSong(currentSong);
                    } else {
                        playback.play();
                    }
                    // If playback is not yet playing right after the call,
                    // onPlayStatusChanged(true) starts the runnable later.
                    if (playback != null && playback.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                } else {
                    //暂停
                    if (playback != null && playback.isPlaying()) {
                        playback.pause();
                    }
                }
            }
        });
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // Called by the playback service; removing before posting keeps a single chain of
        // progressRunnable, since each run reposts itself.
        mAudioLayout.getPlay().setImageResource(isPlaying ? R.drawable.ic_audio_pause : R.drawable.ic_audio_play);
        if (isPlaying) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }else{
            handler.removeCallbacks(progressRunnable);
        }

    }

    @Override
    public void onSwitchLast(Song song) {

    }

    @Override
    public void onComplete(Song song) {
        // Resets the bar and text to zero and seeks to the start, so the next tap resumes from the
        // beginning with play() because songLoaded stays true.
        mAudioLayout.setPlaying(false);
        mAudioLayout.getPlay().setImageResource(R.drawable.ic_audio_play);
        mAudioLayout.getSeekBar().setProgress(0);
        updateSeekProgressText(0);
        seekPlayback(0);
        handler.removeCallbacks(progressRunnable);
        playback.pause();
    }

    @Override
    public void onSwitchNext(Song song) {

    }
    // 定时更新进度
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reposts itself after 1000 ms only while playing and while the mapped value
            // lies within 0 to max; otherwise the chain ends until something posts it again.
            if (playback.isPlaying()) {
                // Maps the playback position onto the bar as max × position / duration, e.g. max
                // 100, position 30, duration 120 gives 25.
                int progress = (int) (mAudioLayout.getSeekBar().getMax() * ((float) playback.getProgress() / getSongDuration()));
                updateProgressText(playback.getProgress());
                if (progress >= 0 && progress <= mAudioLayout.getSeekBar().getMax()) {
                    // Animated setProgress exists from API 24; older versions set the value
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mAudioLayout.getSeekBar().setProgress(progress, true);
                    } else {
                        mAudioLayout.getSeekBar().setProgress(progress);
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    // 获取当前歌曲的持续时间
    private int getSongDuration() {
        // The local variable shadows the field and reads the song from the service; with no
        // service or no song the duration is 0.
        Song currentSong = playback != null ? playback.getPlayingSong() : null;
        return currentSong != null ? currentSong.getDuration() : 0;
    }

    private void seekPlayback(int position) {
        // Does nothing while the service is not bound.
        if (playback != null) {
            playback.seekTo(position);
        }
    }

    // 根据外部进度获取歌曲进度值
    private int progressToPosition(int progress) {
        // Inverse of the runnable's mapping: duration × progress / max, e.g. progress 25 of max
        // 100 with duration 120 gives 30.
        float percent = (float) progress / mAudioLayout.getSeekBar().getMax();
        return (int) (getSongDuration() * percent);
    }

    public String formatTime(int millis) {
        // Output is mm:ss with minutes taken modulo 60, e.g. 3725000 gives 3725 s, 62 min, then
        // "02:05"; the hours value is not printed.
        int totalSeconds = millis / 1000;
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        int remainingSeconds = totalSeconds % 60;

        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    // 更新外部进度显示
    private void updateProgressText(int progress) {
        // Shows the raw playback position from the service.
        mAudioLayout.getProgress().setText(formatTime(progress));
    }

    // 更新内部预显示进度
    private void updateSeekProgressText(int progress) {
        // Shows the position the bar value maps to, so the text follows the drag before any seek
        // happens.
        int position = progressToPosition(progress);
        mAudioLayout.getProgress().setText(formatTime(position));
    }

    /**
     * Created with the activity on the main thread, so the posted runnable runs there and may
     * touch views.
     */
    private Handler handler = new Handler();
    private void loadPracticalData() {
        // Falls back to 0 when the extra is missing.
        long id = getIntent().getLongExtra("id", 0);
        LCRemote.getPracticalInfo(getHostActivity(), id, new INetCallBack<Practical>() {
            @Override
            public void onResult(ResponseData responseData, Practical practical) {
                // A failed call or a null body leaves the screen as laid out and practical null.
                if (responseData.isSuccess()) {
                    if (practical == null) return;
                    CoursePracticalDetailActivity.this.practical = practical;
                    setTitleText(practical.getRealiaMatterName());
                    // Any status other than 100 shows the reupload entry; 100 shows the feedback
                    // section and hides reupload.
                    if (practical.getTeacherRealiaStatus() != 100){
                        mRlReupload.setVisibility(View.VISIBLE);
                    }else{
                        feedback.setVisibility(View.VISIBLE);
                        mRlReupload.setVisibility(View.GONE);
                    }
                    // Only the first URL is loaded into the cover player.
                    if (practical.getRealiaMatterUrls() != null && practical.getRealiaMatterUrls().size() > 0) {
                        mPlayer.setVisibility(View.VISIBLE);
                        // The cover image URL is the first URL with a fixed query suffix, and the
                        // drawable is used as the placeholder.
                        mPlayer.setUp(practical.getRealiaMatterUrls().get(0), false, "");
                        //增加封面
                        mPlayer.loadCover(practical.getRealiaMatterUrls().get(0) + "?vframe/png/offset/5",R.drawable.ic_video_placeholder);
                        //隐藏标题
                        mPlayer.getTitleTextView().setVisibility(View.GONE);
                        //隐藏返回键
                        mPlayer.getBackButton().setVisibility(View.GONE);
                        // Kept in a field for onConfigurationChanged.
                        orientationUtils = new OrientationUtils(CoursePracticalDetailActivity.this, mPlayer);
                        mPlayer.setVideoAllCallBack(new VideoAllCallBack() {
                            // onStartPrepared, onClickResume and onClickResumeFullscreen pause
                            // running audio, so starting or resuming video stops it.
                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                                //暂停正在播放的音频
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onClickStartIcon(String url, Object... objects) {

                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStop(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStopFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbar(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartError(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbarFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onEnterSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekVolume(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekPosition(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekLight(String url, Object... objects) {

                            }

                            @Override
                            public void onClickResume(String url, Object... objects) {
                                //暂停正在播放的音频
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartThumb(String url, Object... objects) {

                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {

                            }

                            @Override
                            public void onClickResumeFullscreen(String url, Object... objects) {
                                //暂停正在播放的音频
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onClickBlankFullscreen(String url, Object... objects) {

                            }
                        });
                        mPlayer.setShowFullAnimation(false);
                        // Full-screen behaviour depends on the video size, and the full-screen
                        // button opens window full screen directly.
                        mPlayer.setAutoFullWithSize(true);
                        mPlayer.getFullscreenButton().setOnClickListener(v -> {
                            mPlayer.startWindowFullscreen(CoursePracticalDetailActivity.this, true, true);
                        });
                    }
                    //反馈
                    if (!TextUtils.isEmpty(practical.getFeedBackDes())){
                        mTextView.setText(practical.getFeedBackDes());
                    } else {
                        // Without feedback text the view is hidden.
                        mTextView.setVisibility(View.GONE);
                    }
                    // Video practicals list all materials; otherwise only the first material is
                    // used, and only when its URL ends in ".mp3".
                    if (practical.getMaterialVOS() != null && practical.getMaterialVOS().size() > 0) {
                        if (practical.isVideo()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            adapter = new PracticalVideoAdpater(practical.getMaterialVOS());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            VideoMaterial videoMaterial = practical.getMaterialVOS().get(0);
                            if (!TextUtils.isEmpty(videoMaterial.getUrl()) && videoMaterial.getUrl().endsWith(".mp3")) {
                                Intent intent = new Intent(CoursePracticalDetailActivity.this, PlaybackService.class);
                                // Binding is asynchronous, so playback stays null until
                                // onServiceConnected, and play taps before then are reverted.
                                bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE);
                                mAudioLayout.setVisibility(View.VISIBLE);
                                currentSong = new Song();
                                // Duration is read from the URL here, and the value divided by
                                // 1000 is both stored on the song and shown as the total.
                                long time = VideoUtils.getDuration(videoMaterial.getUrl())/1000;
                                currentSong.setDuration((int)time);
                                mAudioLayout.getTotalDuration().setText(formatTime((int)time));
                                currentSong.setPath(videoMaterial.getUrl());
                                mAudioLayout.getTotalDuration().setText(formatTime(currentSong.getDuration()));
                            }
                        }
                    }



                }
            }
        });
    }

    private ServiceConnection getServiceConnection(){
        // Returns the same connection on every call, so the instance that was bound is the one
        // onDestroy unbinds.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    PlaybackService.LocalBinder localBinder = (PlaybackService.LocalBinder) service;
                    playbackService = localBinder.getService();
                    playback = playbackService;
                    // Single mode is set and this activity registered before any play, so status
                    // and completion callbacks reach the UI.
                    playback.setPlayMode(PlayMode.SINGLE);
                    playback.registerCallback(CoursePracticalDetailActivity.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    playbackService = null;
                    // Unregisters the callbacks while playback is kept.
                    playback.unregisterCallback(CoursePracticalDetailActivity.this);
                }
            };
        }
        return serviceConnection;
    }

    @Override
    public void onBackPressed() {
        // When a window full-screen video is showing, back leaves full screen instead of closing
        // the activity.
        if (GSYVideoManager.backFromWindowFull(this)) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A play position of 0 or more means a list item is playing, so the change goes to that
        // adapter player with a new OrientationUtils; otherwise it goes to the cover player.
        int position = GSYVideoManager.instance().getPlayPosition();
        if (position >= 0){
            //因为可能是列表，所以需要转
            GSYBaseVideoPlayer item = adapter.getVideoPlayers().get(position);
            item.onConfigurationChanged(this, newConfig,
                    new OrientationUtils(this, item),
                    true, true);
        }else{
            mPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses video, stops progress updates and pauses audio, resetting
        // the toggle.
        GSYVideoManager.onPause();
        handler.removeCallbacks(progressRunnable);
        if (playback != null && playback.isPlaying()) {
            playback.pause();
            mAudioLayout.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only video is resumed; audio waits for the user to tap play.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases videos, pauses audio, and unbinds only if a connection was ever created.
        GSYVideoManager.releaseAllVideos();
        if (playback != null && playback.isPlaying()) {
            playback.pause();
        }
        if (serviceConnection != null){
            unbindService(serviceConnection);
        }
    }

    /**
     * 重新上传视频
     */
    @OnClick(R2.id.rl_reupload)
    void reupload(){
        // practical is null until a fetch has succeeded.
        if (practical == null){
            showToast("网络错误，请稍后再试");
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the practical under "obj" and true under "bool" to the upload screen.
        bundle.putSerializable("obj", practical);
        bundle.putBoolean("bool", true);
        openActivity(PracticalVideoUploadActivity.class,bundle);
    }
}
