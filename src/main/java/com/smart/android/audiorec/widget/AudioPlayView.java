/*
 * A compound view that plays one local audio file, with a play/pause button, a SeekBar, and labels
 * for elapsed and total time. initView inflates one of two layouts, wires up the button and the
 * seek bar, and creates a single MediaPlayer that is reused across plays. The first tap calls
 * startPlaying, which sets the data source and prepares the player asynchronously. After it is
 * prepared, later taps only pause or resume. A Timer posts a message every 50 ms to
 * progressHandler, which reads the player position and refreshes the bar, the time label and the
 * listener. resetPlayback returns the player to its unprepared state on completion or on
 * stopPlayback, while release frees the player for good.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayView extends LinearLayout {

    /**
     * Callback for hosts. onProgress receives the current position in milliseconds on each timer
     * update. onCompletion fires after the view has already reset itself at the end of playback.
     */
    public interface OnPlayProgressChangeListener {
        void onProgress(int progress);
        void onCompletion();
    }

    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    /**
     * A new timer is created on each startPlaying call and cancelled in resetPlayback and release.
     * It runs on its own thread, so it only posts messages and never touches views.
     */
    private Timer progressTimer;
    private MediaPlayer mediaPlayer;
    private String dataPath;
    /**
     * Position in milliseconds that onPrepared seeks to. resetPlayback sets it back to 0.
     */
    private int playPosition;
    /**
     * True once onPrepared has run for the current data source. While it is false, a tap goes
     * through startPlaying; while it is true, a tap only pauses or resumes. resetPlayback clears
     * it because MediaPlayer.reset() drops the data source.
     */
    private boolean prepared = false;
    /**
     * Set while the user drags the seek bar, so that timer updates do not move the thumb under
     * their finger.
     */
    private boolean seeking;
    /**
     * Records a user pause separately from isPlaying, so the button toggle and pausePlayback agree
     * on the state.
     */
    private boolean paused = false;
    /**
     * Read at touch time by the listener installed in setDraggable.
     */
    private boolean draggable;

    private int idleIconResId = R.drawable.a;
    private int playingIconResId = R.drawable.b;
    private int progressColor;
    private int thumbResId;


    public OnPlayProgressChangeListener progressListener;

    /**
     * A Handler created this way is bound to the Looper of the thread that constructs the view, so
     * handleMessage runs there and may update the child views. Message what 1 means a timer tick.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mediaPlayer != null) {
                updateProgress(mediaPlayer.getCurrentPosition(), false);
            }
            super.handleMessage(msg);
        }
    };

    public AudioPlayView(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Formats whole seconds as mm:ss and adds an hh: prefix only when there is at least one full
     * hour. For example, 125 gives 02:05, and 3725 gives 01:02:05 (h 1, remainder 125, m 2, s 5).
     */
    private String formatTime(long totalSecond) {
        long HOUR_SECOND = 3600;
        long h = totalSecond / HOUR_SECOND;
        String hourTime = "";
        if (h >= 1) {
            hourTime =  h > 9 ? h + "" :  "0" + h;
        }
        long rs = totalSecond % HOUR_SECOND;
        long m = rs / 60;

        String minuteTime = m > 9 ? m + "" : "0" + m;
        long s = rs % 60;
        String secondTime = s > 9 ? s + "" : "0" + s;
        return ((TextUtils.isEmpty(hourTime)) ? "" : hourTime + ":") + minuteTime + ":" + secondTime;
    }

    /**
     * Returns everything to idle. It clears prepared and paused, stops the progress timer, seeks
     * to 0, then stops and resets the player so that it needs a new data source. Finally it puts
     * the bar, the button icon and the elapsed label back to zero. It runs on completion and from
     * stopPlayback.
     */
    private void resetPlayback(MediaPlayer mediaPlayer) {
        prepared = false;
        paused = false;
        playPosition = 0;
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;

        }
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(playPosition);
            mediaPlayer.stop();
            // After reset the player is idle. This is why prepared is cleared, and why the next
            // tap goes back through startPlaying.
            mediaPlayer.reset();
        }
        if (seekBar != null) {
            seekBar.setProgress(playPosition);
        }
        if (playButton != null){
            playButton.setImageResource(idleIconResId);
        }
        currentTimeView.setText("00:00");
    }


    /**
     * Reads the optional styling attributes, inflates the layout, applies the tint and the thumb,
     * creates the player and installs the click handler. With no attributes, style stays 2 and
     * R.layout.h is used; only style 1 selects R.layout.g.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        int style = 2;
        if (attributeSet != null){
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.AudioPlayView);
            style = ta.getInt(R.styleable.AudioPlayView_apv_style, 2);
            idleIconResId = ta.getResourceId(R.styleable.AudioPlayView_apv_idleIcon, R.drawable.a);
            playingIconResId = ta.getResourceId(R.styleable.AudioPlayView_apv_playingIcon, R.drawable.b);
            progressColor = ta.getResourceId(R.styleable.AudioPlayView_apv_progressColor, 0);
            thumbResId = ta.getResourceId(R.styleable.AudioPlayView_apv_thumb, 0);
            ta.recycle();
        }
        int layoutId = R.layout.h;
        if (style == 1){
            layoutId = R.layout.g;
        }
        View root = LayoutInflater.from(context).inflate(layoutId, this, true);
        playButton = (ImageView)root.findViewById(R.id.h);
        seekBar = (SeekBar)root.findViewById(R.id.s);
        currentTimeView = (TextView) root.findViewById(R.id.D);
        totalTimeView = (TextView)root.findViewById(R.id.x);
        playButton.setImageResource(idleIconResId);
        // A value of 0 means the attribute was absent, so the bar keeps its own drawable colours.
        if (progressColor > 0){
            seekBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (thumbResId > 0){
            Drawable drawable = getResources().getDrawable(thumbResId);
            seekBar.setThumb(drawable);
            // Pads the left edge by half the thumb's intrinsic width, so the thumb centred at
            // position 0 stays inside the view.
            seekBar.setPadding(drawable.getIntrinsicWidth()/2, 0, 0, 0);
        }


        // One player per view. It is kept across plays and released only in release().
        mediaPlayer = new MediaPlayer();

        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer == null) {
                    return;
                }
                if (TextUtils.isEmpty(dataPath)) {
                    return;
                }
                if (!new File(dataPath).exists()) {
                    Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The paused check keeps a tap from pausing twice. Any state other than actively
                // playing resumes through start().
                if (prepared) {
                    if (mediaPlayer.isPlaying() && !paused) {
                        mediaPlayer.pause();
                        paused = true;
                        if (playButton != null) {
                            playButton.setImageResource(idleIconResId);
                        }
                    } else {
                        mediaPlayer.start();
                        paused = false;
                        if (playButton != null) {
                            playButton.setImageResource(playingIconResId);
                        }
                    }
                } else {
                    // Handles the first play, or the first play after a reset. The file is
                    // prepared asynchronously, and the icon switches only once onPrepared runs.
                    startPlaying(dataPath);
                }
            }
        });
    }

    /**
     * Drag handling: progress is not applied while the finger moves, and the seek happens once, on
     * release.
     */
    private class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar's max is the duration in milliseconds, set in onPrepared, so its progress
            // passes straight to seekTo. The label divides it by 1000 to get seconds.
            seeking = false;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(seekBar.getProgress() / 1000));
            }
        }
    }

    /**
     * Loads filePath into the shared player and prepares it without blocking. Playback begins in
     * onPrepared, which also sizes the bar to the duration in milliseconds. Any exception during
     * setup shows a toast and leaves prepared false.
     */
    private void startPlaying(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(getContext(), "文件获取出错", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Starts from the stored position, which is 0 after a reset.
                    mp.seekTo(playPosition);
                    seekBar.setMax(mediaPlayer.getDuration());
                    prepared = true;
                    playButton.setImageResource(playingIconResId);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The reset happens first so the listener sees the view already idle.
                    resetPlayback(mp);
                    if (progressListener != null){
                        progressListener.onCompletion();
                    }
                }
            });
            // Ticks every 50 ms starting immediately. A tick posts a message only while the player
            // reports playing, so a paused or still-preparing player sends nothing.
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Copies the fields to locals because release() may set them to null on the UI
                    // thread while this tick runs.
                    Handler handler = progressHandler;
                    MediaPlayer player = mediaPlayer;
                    try {
                        if (handler != null && player != null && player.isPlaying()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    } catch (IllegalStateException e) {
                        // The player may have been released on another thread during this tick.
                    }
                }
            }, 0, 50);
        } catch (Exception e) {
            Toast.makeText(getContext(), "播放音频出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Applies a position in milliseconds to the bar, the elapsed label and the listener, but only
     * when no drag is in progress and the player is actively playing. With onTouch true, the bar
     * itself is left alone and only the label and the listener update.
     */
    private void updateProgress(int progress, boolean onTouch) {
        if (!seeking) {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
                if (!onTouch) {
                    seekBar.setProgress(progress);
                }
                currentTimeView.setText(formatTime(progress/1000));
                if (progressListener != null){
                    progressListener.onProgress(progress);
                }
            }
        }
    }


    /**
     * 设置音频的总时长（单位：毫秒）
     *
     * @param duration
     */
    public void setAudioAllTime(long duration) {
        if (totalTimeView != null) {
            // The duration is divided by 1000 before formatting, so 65000 shows 01:05.
            totalTimeView.setText(formatTime(duration / 1000));
        }
    }

    /**
     * Stores the path and fills the total-time label from the file's duration in milliseconds,
     * using the same conversion as setAudioAllTime.
     */
    public void setDataPath(String dataPath){
        this.dataPath = dataPath;
        long duration = AudioFileUtil.getAudioDuration(dataPath, false);
        if (totalTimeView != null){
            totalTimeView.setText(formatTime(duration/1000));
        }
    }


    /**
     * 设置是否可以拖动进度条
     *
     * @param draggable
     */
    public void setDraggable(boolean draggable) {
        // Whenever draggable is false, the listener returns true, which consumes touches before
        // the SeekBar sees them. It reads the field on each touch, so a later call changes the
        // behaviour; each call also installs a new listener.
        this.draggable = draggable;
        if (seekBar != null) {
            seekBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !AudioPlayView.this.draggable;
                }
            });
        }

    }


    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener changeListener){
        this.progressListener = changeListener;
    }


    /**
     * Stops and rewinds but keeps the player, so the view can play again; release, by contrast,
     * frees the player.
     */
    public void stopPlayback(){
        if (mediaPlayer != null){
            resetPlayback(mediaPlayer);
        }
    }

    /**
     * Final teardown: drops pending ticks and the handler, cancels the timer, stops and releases
     * the player, and clears the listener. After this, the null checks turn taps and pausePlayback
     * into no-ops, and the view cannot play again.
     */
    public void release(){
        if (progressHandler !=null){
            // Removing queued ticks first keeps a message that was already posted from reading the
            // player after it is released.
            progressHandler.removeMessages(1);
            progressHandler = null;
        }
        if (progressTimer !=null){
            progressTimer.cancel();
        }
        progressTimer = null;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;

        progressListener = null;
    }

    public void pausePlayback() {
        // 正在启动中或者停止播放中都跳过
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.pause();
            paused = true;
            if (playButton != null) {
                playButton.setImageResource(idleIconResId);
            }
        }
    }


}
