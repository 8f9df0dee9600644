/*
 * A compact player view with a play button, a duration label, a circular progress ring and a small
 * wave strip; playback itself is delegated to an AudioPlayManager. Taps hand dataPath to the
 * manager, which reports prepare, pause, resume and completion through IAudioPlayListener.
 * onPrepared starts a Timer that posts a message every 50 ms. progressHandler turns the manager's
 * position into a percentage of totalTime and, while playing, updates the ring and feeds random
 * bytes to the wave view. Completion and path changes reset the ring and cancel the timer.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.AudioPlayManager;
import com.smart.android.audiorec.utils.IAudioPlayListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayView3 extends LinearLayout {

    /**
     * Runs on the Looper of the constructing thread. Each what 1 tick first looks up totalTime
     * from the file if it is still unknown. It then computes progress as position / totalTime *
     * 100; for example, 30000 of 60000 ms gives 50.
     */
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                if (!TextUtils.isEmpty(dataPath)){
                    if (totalTime <= 0){
                        totalTime = getFileDuration(dataPath);
                    }
                    if (totalTime > 0 && playManager != null){
                        double position = playManager.getCurrentPosition();
                        int progress = (int)(position/totalTime * 100);
                        // Values of 99 and up snap to 100. For example, 59500 of 60000 ms is
                        // 99.16, truncated to 99, and shown as 100.
                        if (progress >= 99){
                            progress = 100;
                        }
                        if (playManager !=null && playManager.isPlaying()){
                            progressView.setProgress(progress);
                            waveView.setWaveData(randomWaveData());
                        }

                    }

                }
            }
            super.handleMessage(msg);
        }
    };

    private TextView timeView;
    private ImageView playButton;
    private AudioLineSmallView waveView;
    private CircleSeekbarView progressView;

    private AudioPlayManager playManager;
    private String dataPath;

    /**
     * Duration in milliseconds. A value of 0 or less means unknown, which makes the handler look
     * it up again.
     */
    long totalTime = 0;
    private Timer progressTimer;
    Random random;

    /**
     * Produces five random bytes per tick, so the wave strip moves while playing without
     * reflecting the actual audio.
     */
    private byte[] randomWaveData(){
        byte[] data = new byte[5];

        random.nextBytes(data);

        return data;
    }


    public AudioPlayView3(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AudioPlayView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Formats seconds as mm'ss" using only the part past whole hours; for example, 125 gives
     * 02'05".
     */
    private String formatDuration(long time){
        long HOUR_SECOND = 3600;

        long rs = time % HOUR_SECOND;
        long m = rs / 60;

        String minuteTime = m > 9 ? m + "" : "0" + m;
        long s = rs % 60;
        String secondTime = s > 9 ? s + "" : "0" + s;
        return minuteTime + "'" + secondTime + "\"";

    }

    private void initView(Context context, AttributeSet attributeSet) {
        View root = LayoutInflater.from(context).inflate(R.layout.i, this, true);
        timeView = (TextView) root.findViewById(R.id.x);
        waveView = (AudioLineSmallView)root.findViewById(R.id.a);
        playButton = (ImageView)root.findViewById(R.id.h);
        progressView = (CircleSeekbarView)root.findViewById(R.id.e);
        random = new Random();
        playManager = new AudioPlayManager();
        // Every tap passes the current path to the manager. Icon changes come back through the
        // listener callbacks.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playManager !=null){
                    playManager.play(getContext(), dataPath);
                }
            }
        });
        playManager.setPlayListener(new IAudioPlayListener() {
            @Override
            public void onCompletion(String filePath) {
                resetProgress();
            }

            @Override
            public void onResume(String filePath) {
                playButton.setImageResource(R.drawable.d);
            }

            @Override
            public void onPause(String filePath) {
                playButton.setImageResource(R.drawable.c);
            }

            @Override
            public void onPrepared(String filePath) {
                playButton.setImageResource(R.drawable.d);
                // Each prepare starts a new 50 ms timer. resetProgress cancels it on completion or
                // when the path changes.
                progressTimer = new Timer();
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                            Message message = new Message();
                            message.what = 1;
                            progressHandler.sendMessage(message);
                    }
                }, 0, 50);
            }
        });
    }


    /**
     * Puts the icon back to R.drawable.c, empties the ring and stops the tick timer. The manager
     * itself is not stopped here.
     */
    private void resetProgress() {
        playButton.setImageResource(R.drawable.c);
        progressView.setProgress(0);
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;

        }
    }

    /**
     * 获取文件时长，单位毫秒
     * @param dataPath
     * @return
     */

   public long  getFileDuration(String dataPath){
       return AudioFileUtil.getAudioDuration(dataPath, false);
   }

    /**
     * 释放资源
     */
    public void release(){
        if (playManager != null){
            playManager.release();
        }
        playManager = null;
        if (progressTimer !=null){
            progressTimer.cancel();
        }
        progressTimer = null;
        progressHandler.removeMessages(1);
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
    }

    /**
     * 暂停播放
     */
    public void pause(){
        if (playManager != null){
            playManager.pause();
        }
    }

    /**
     * 设置音频时长
     * @param dataPath  音频路径
     * @param duration 时长（单位 毫秒）
     */
    public void setDataWithDuration(String dataPath, long duration){
        // Switching to a different path stops the current playback and clears the progress.
        // Setting the same path again keeps both.
        if (!TextUtils.isEmpty(this.dataPath)){
            if (!this.dataPath.equals(dataPath)){
                resetProgress();
                playManager.stop();
            }
        }
        this.dataPath = dataPath;
        if (duration > 0){
            setAudioAllTime(duration);
        }else {
            totalTime = getFileDuration(dataPath);
            if (timeView != null){
                timeView .setText(formatDuration(totalTime/1000));
            }
        }
    }

    /**
     * 设置音频的总时长（单位：毫秒）
     *
     * @param duration
     */
    public void setAudioAllTime(long duration) {
        totalTime = duration;
        if (timeView != null) {
            timeView.setText(formatDuration(duration / 1000));
        }
    }

    /**
     * 设置音频文件路径
     * @param dataPath
     */
    public void setDataPath(String dataPath){
        if (!TextUtils.isEmpty(this.dataPath)){
            if (!this.dataPath.equals(dataPath)){
                resetProgress();
                playManager.stop();
            }
        }
        this.dataPath = dataPath;
       totalTime = getFileDuration(dataPath);
        if (timeView != null){
            timeView .setText(formatDuration(totalTime/1000));
        }
    }


}
