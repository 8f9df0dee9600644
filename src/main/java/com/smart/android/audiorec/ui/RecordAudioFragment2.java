/*
 * Records audio through the shared RecordManager singleton and shows the elapsed time and a
 * waveform. Subclasses supply the output directory and decide, through setEnabled, whether taps do
 * anything. onViewCreated binds the views and then registers the recorder listeners. Tapping the
 * start icon begins recording, and the recorder's state callbacks set the recording and paused
 * flags and start or stop a one-second Timer. Each timer tick is posted to a Handler, which
 * updates the clock on the main thread and stops the recording once maxSeconds is passed. A
 * finished file's duration goes to the time listener before the UI is reset, and pause and resume
 * follow the fragment lifecycle.
 */
package com.smart.android.audiorec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.RecordTimeResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RecordAudioFragment2 extends Fragment {
    private ImageView startIcon;
    private TextView timeText;
    private Button stopButton;
    private AudioLineView waveView;
    private LinearLayout panelLayout;
    private Timer timer;
    /**
     * Package-visible and false until a subclass calls setEnabled(true). While it is false, every
     * tap on the start icon or stop button goes to onDisabledClick instead.
     */
    boolean enabled = false;
    /**
     * Mirror the recorder's state as reported through the state listener; onPause and onResume
     * read them to decide whether to pause or resume.
     */
    private boolean recording = false, paused = false;
    /**
     * elapsedSeconds runs one ahead of the displayed time because each tick shows the value and
     * then increments it; maxSeconds caps a recording at 180 seconds.
     */
    private int elapsedSeconds = 0, maxSeconds = 180;
    private RecordTimeResultListener timeListener;
    /**
     * Shared by the start icon and the stop button, so the view id decides the action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!enabled) {
                onDisabledClick();
                return;
            }
            if (v.getId() == R.id.iv_start) {
                startRecording();
            } else if (v.getId() == R.id.btn_stop) {
                // Stop only acts while recording. The flags and timer are cleared here as well as
                // in the STOP callback, so the clock stops counting at once.
                if (recording) {
                    RecordManager.getInstance().stop();
                    paused = false;
                    recording = false;
                    stopTimer();
                }
            }
        }
    };
    /**
     * Created on the thread that constructs the fragment, so ticks sent from the Timer thread can
     * update views here; message 1 is the only one handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Shows the count before incrementing it, so the immediate first tick shows 00:00
                // and leaves the count at 1.
                timeText.setText(formatTime(elapsedSeconds, false));
                elapsedSeconds++;
                // With maxSeconds at 180, the tick that shows 03:00 raises the count to 181 and
                // asks the recorder to stop; the STOP callback then cancels the timer.
                if (elapsedSeconds > maxSeconds) {
                    if (recording) {
                        RecordManager.getInstance().stop();
                    }
                }
            }
        }
    };

    /**
     * Returns mm:ss and drops whole hours. For example, 3725 becomes 125 after % 3600, which gives
     * 2 minutes and 5 seconds, so "02:05". Zero or negative input gives "00:00".
     */
    private String formatTime(int seconds, boolean isHour) {
        if (seconds <= 0) {
            return "00:00";
        }
        int m, s;
        s = seconds % 3600;
        m = s / 60;
        String minStr = m > 9 ? (m + "") : ("0" + m);
        s = s % 60;
        String secStr = s > 9 ? ("" + s) : ("0" + s);
        return minStr + ":" + secStr;
    }

    private void startRecording() {
        // A hidden start icon means recording was already started from this screen, so repeated
        // taps are ignored until resetUi shows the icon again.
        if (startIcon.getVisibility() == View.GONE) {
            return;
        }
        startIcon.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
        RecordManager.getInstance().start();
    }

    /**
     * Must run after initViews, because the callbacks registered here write to waveView and
     * timeText through the timer.
     */
    private void initRecorder() {
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        RecordManager.getInstance().changeFormat(AudioRecordManager.format);
        // The recorder's directory is only changed when the subclass returns a non-empty path.
        if (!TextUtils.isEmpty(getRecordDir())) {
            RecordManager.getInstance().changeRecordDir(getRecordDir());
        }
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e("state", state + "");
                // RECORDING starts the tick timer, which does nothing if one is already running.
                // PAUSE and STOP cancel it, and only PAUSE leaves paused set, so onResume can
                // resume.
                if (state == RecordHelper.RecordState.IDLE) {
                    recording = false;
                    paused = false;
                } else if (state == RecordHelper.RecordState.RECORDING) {
                    recording = true;
                    paused = false;
                    startTimer();
                } else if (state == RecordHelper.RecordState.PAUSE) {
                    paused = true;
                    stopTimer();
                } else if (state == RecordHelper.RecordState.STOP) {
                    recording = false;
                    paused = false;
                    stopTimer();
                } else if (state == RecordHelper.RecordState.FINISH) {

                }
            }

            @Override
            public void onError(String error) {

            }
        });
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        RecordManager.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // The waveform is redrawn from each FFT byte buffer the recorder delivers.
                waveView.setWaveData(data);
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Without a listener the result is dropped and the panel stays in its recording
                // layout.
                if (timeListener == null) {
                    return;
                }
                if (result.exists()) {
                    // The duration is cut to whole seconds and reported in milliseconds: 2750 ms
                    // becomes 2 and is passed on as 2000.
                    int duration = (int) (AudioFileUtil.getAudioDuration(result.getPath(), false) / 1000);
                    timeListener.onResult(result, duration * 1000);
                    resetUi();
                }
            }
        });
    }

    /**
     * Output directory for recordings; an empty or null value leaves the recorder's directory
     * unchanged.
     */
    protected abstract String getRecordDir();

    //子类实现是否可录音
    protected void onDisabledClick() {
    }

    protected void initViews(View root) {
        startIcon = (ImageView) root.findViewById(R.id.iv_start);
        stopButton = (Button) root.findViewById(R.id.btn_stop);
        panelLayout = root.findViewById(R.id.ll_panel);
        waveView = root.findViewById(R.id.audio_line_view);
        timeText = (TextView) root.findViewById(R.id.tv_time);
        startIcon.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        waveView.setShowStyle(AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP, AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP);

    }

    /**
     * Returns to the start-icon layout and clears the clock. An active recording is stopped, and
     * its STOP callback cancels the timer.
     */
    public void resetUi() {
        startIcon.setVisibility(View.VISIBLE);
        panelLayout.setVisibility(View.GONE);
        timeText.setText("00:00");
        elapsedSeconds = 0;
        if (recording) {
            RecordManager.getInstance().stop();
        }
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This setter and the two that follow have no effect until initViews has bound the views.
     */
    protected void setButtonTextColor(int color) {
        if (stopButton != null) {
            stopButton.setTextColor(color);
        }
    }

    protected void setButtonBackground(int resId) {
        if (stopButton != null) {
            stopButton.setBackgroundResource(resId);
        }
    }

    protected void setIconResource(int resId) {
        if (startIcon == null) {
            return;
        }
        startIcon.setImageResource(resId);
    }

    public void setTimeResultListener(RecordTimeResultListener listener) {
        this.timeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_audio, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops any recording and detaches every listener from the singleton so that later
        // callbacks cannot reach this fragment. handler is nulled so that a timer task already
        // running sees null and sends nothing.
        super.onDestroy();
        recording = false;
        paused = false;
        RecordManager.getInstance().stop();
        stopTimer();
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        timeListener = null;
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing produces a PAUSE callback that sets paused and cancels the timer, which is the
        // pair of flags onResume checks.
        if (recording) {
            RecordManager.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recording && paused) {
            RecordManager.getInstance().resume();
        }
    }

    public void startTimer() {
        // Only one Timer exists at a time. Delay 0 gives an immediate tick, then one every 1000 ms
        // on the Timer's own thread.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Reads the field once, so onDestroy nulling it cannot fall between the check
                    // and the send.
                    Handler h = handler;
                    if (h != null) {
                        Message m = Message.obtain(h, 1);
                        h.sendMessage(m);
                    }
                }
            }, 0, 1000);
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the recorder listeners are registered, because those listeners
        // use them.
        initViews(view);
        initRecorder();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Takes back the look-ahead increment. After 00:05 is shown the count is 6; stopping
        // brings it to 5, so a restarted timer's immediate tick shows 00:05 again. The count never
        // goes below zero.
        elapsedSeconds--;
        if (elapsedSeconds < 0) {
            elapsedSeconds = 0;
        }
    }

}
