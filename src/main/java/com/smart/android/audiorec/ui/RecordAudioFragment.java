/*
 * Drives a recording screen through the shared RecordManager singleton. The record button moves
 * from idle to a 5-second countdown, then to recording, and from there between paused and resumed;
 * the recording and paused flags decide which step a click takes. The finish button stops
 * recording and returns to idle. Chronometer ticks increase elapsedSeconds, which formatTime
 * renders. FFT data from the recorder feeds the wave view, and finished files are passed on to
 * resultListener. onDestroy stops recording and detaches every listener from the singleton.
 */
package com.smart.android.audiorec.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.util.Timer;

public class RecordAudioFragment extends Fragment {
    private String TAG = "RecordAudioFragment";
    /**
     * Receives each finished recording file; cleared in onDestroy.
     */
    private RecordMResultListener resultListener;
    private Timer timer;
    private Button recordButton;
    private TextView finishButton, hintView, countdownView;
    private Chronometer chronometer;
    private AudioLineView waveView;
    /**
     * Non-null only while a countdown is running, and cleared when it finishes or in onDestroy.
     */
    private CountDownTimer countdownTimer;

    // 是否在录制
    private boolean recording = false;

    // 录音暂停
    private boolean paused = false;

    // 已录制秒数
    private int elapsedSeconds = 0;

    public static RecordAudioFragment newInstance() {
        Bundle bundle = new Bundle();
        RecordAudioFragment fragment = new RecordAudioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                getActivity().finish();
            } else if (id == R.id.tv_finish) {
                // Clearing both flags makes the next record click start a new countdown instead of
                // resuming.
                RecordManager.getInstance().stop();
                paused = false;
                recording = false;
                stopChronometer();
                elapsedSeconds = 0;

            } else if (id == R.id.btn_record) {
                // The recording flag is checked first, then paused, so a paused session resumes
                // and only an idle state starts a countdown.
                if (recording) {
                    RecordManager.getInstance().pause();
                    recordButton.setBackgroundResource(R.drawable.ic_record_start);
                    paused = true;
                    recording = false;
                    stopChronometer();

                } else if (paused) {
                    RecordManager.getInstance().resume();
                    recordButton.setBackgroundResource(R.drawable.ic_record_pause);
                    recording = true;
                    startChronometer();
                } else {
                    // From idle, recording starts only when the countdown finishes, not on this
                    // click.
                    startCountdown();
                }
            }
        }

    };

    // 格式化時間
    private String formatTime(int second, boolean needHours) {
        // Example: 3725 seconds gives hours 1 ("01"), remainder 125, minutes 2 ("02") and seconds
        // 5 ("05"), so the result is "01:02:05", or "02:05" without hours; 100 hours or more gives
        // three hour digits.
        String hoursText;
        String minutText;
        String secondText;
        int hours = second / 3600;
        //小時
        if (hours > 9) {
            hoursText = hours + "";
        } else {
            hoursText = "0" + hours;
        }
        int leave = second % 3600;
        //分鐘
        int minut = leave / 60;
        if (minut > 9) {
            minutText = minut + "";
        } else {
            minutText = "0" + minut;
        }
        int seco = leave % 60;

        if (seco > 9) {
            secondText = seco + "";
        } else {
            secondText = "0" + seco;
        }

        return needHours ? hoursText + ":" + minutText + ":" + secondText : minutText + ":" + secondText;

    }

    private void initViews(View view) {
        chronometer = view.findViewById(R.id.chronometer);
        finishButton = view.findViewById(R.id.tv_finish);
        hintView = view.findViewById(R.id.tv_hint);
        recordButton = view.findViewById(R.id.btn_record);
        countdownView = view.findViewById(R.id.tv_countdown);
        waveView = view.findViewById(R.id.audio_line_view);
        finishButton.setEnabled(false);
        view.findViewById(R.id.iv_back).setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        finishButton.setOnClickListener(clickListener);
        waveView.setShowStyle(AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP, AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP);
    }

    private void startCountdown() {
        // A visible countdown means one is already running, so repeated clicks are ignored.
        if (countdownView.getVisibility() == View.VISIBLE) return;
        countdownView.setVisibility(View.VISIBLE);
        // The timer is created when none exists. When it finishes, countdownTimer is cleared, so a
        // later start from idle creates a new one.
        if (countdownTimer == null) {
            countdownTimer =
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownView.setText("" + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {

                            // Clearing the field lets the next start from idle build a fresh
                            // timer.
                            cancel();
                            countdownTimer = null;
                            countdownView.setVisibility(View.GONE);
                            recordButton.setBackgroundResource(R.drawable.ic_record_pause);
                            recording = true;
                            startChronometer();
                            // Finish is disabled in initViews and enabled only once recording
                            // actually begins.
                            finishButton.setTextColor(Color.parseColor("#ffffff"));
                            finishButton.setEnabled(true);
                            // Recording starts only after the UI has switched to the recording
                            // state.
                            RecordManager.getInstance().start();
                        }
                    }.start();
        }

    }

    private void initRecordManager() {
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        // Uses the format from AudioRecordManager, so all recordings share that setting.
        RecordManager.getInstance().changeFormat(AudioRecordManager.format);
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i(TAG, "onStateChange %s" + state.name());
            }

            @Override
            public void onError(String error) {
                Logger.i(TAG, "onError %s" + error);
            }
        });
        // Sound-size updates are received but ignored.
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {

            }
        });
        RecordManager.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(final byte[] data) {
                // Each FFT frame is passed straight to the wave view.
                waveView.setWaveData(data);
            }
        });
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // A result that arrives after onDestroy clears the listener is dropped.
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    public void setResultListener(RecordMResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void startChronometer() {
        // Each tick overwrites the text with formatTime of elapsedSeconds, so the display follows
        // this counter rather than the chronometer's own base. The counter is not reset here,
        // which lets a resume carry on from the earlier count.
        chronometer.setBase(0);
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                elapsedSeconds++;
                chronometer.setText(formatTime(elapsedSeconds, true));
                hintView.setVisibility(View.GONE);
            }
        });
        chronometer.start();
    }

    public void stopChronometer() {
        chronometer.stop();
        // Each stop subtracts one from the counter; a finish click then sets it to 0.
        elapsedSeconds--;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_audio, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recording = false;
        paused = false;
        // The result listener is detached before stop is called here.
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        stopChronometer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resultListener = null;
        // All four listeners are removed so the singleton holds no reference back to this
        // destroyed fragment.
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the recorder is set up, because the FFT callback writes to
        // waveView.
        initViews(view);
        initRecordManager();
    }
}
