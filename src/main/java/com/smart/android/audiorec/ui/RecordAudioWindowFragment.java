/*
 * Provides a start/stop toggle that records audio through the RecordManager singleton into the
 * directory given to newInstance, and keeps a JSON list of recording metadata in filesJson.txt.
 * Starting picks a default numbered title from that saved list, unless the user has renamed the
 * recording through the title dialog. The recorder's state callbacks set the recording and paused
 * flags and run a one-second tick timer, whose Handler updates the clock. When a recording of at
 * least one second finishes, its details fill the current CommonFileBean, which is appended to the
 * saved list, reported to the result listener and then cleared. Taps on the toggle are ignored
 * until setReady(true) is called.
 */
package com.smart.android.audiorec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.bean.CommonFileBean;
import com.smart.android.audiorec.utils.AudioDateUtil;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.HiddenAnimUtils;
import com.smart.android.audiorec.utils.RecordCommonResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.smart.android.audiorec.widget.EditDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAudioWindowFragment extends Fragment {
    private boolean recording = false, paused = false;
    /**
     * Metadata for the recording in progress. It is created on start or rename, filled and saved
     * when the result arrives, then set to null so the next recording starts fresh.
     */
    private CommonFileBean currentBean;
    /**
     * Directory from the "filepath" argument; it is the recorder's output directory and the place
     * the saved list is read from.
     */
    private String filePath;
    private TextView timeText;
    private Timer timer;
    private int elapsedSeconds = 0;
    private ImageView toggleIcon;
    private TextView titleText;
    private AudioLineView waveView;
    private View contentView;
    private LinearLayout controlLayout;
    private RecordCommonResultListener resultListener;
    /**
     * Set by the host through setReady; while it is false the toggle does nothing.
     */
    private boolean ready;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Shows the value before incrementing it, so elapsedSeconds stays one ahead of the
                // display, and stopTimer takes that extra second back.
                timeText.setText(AudioDateUtil.formatDuration(elapsedSeconds));
                elapsedSeconds++;
            }
        }
    };

    // Picks the number for the next unnamed recording from the saved file list.
    private int nextFileIndex() {
        // Reads the list that saveFileBean writes; if there is no list, the first default number
        // is 1.
        String listJson = (String) AudioFileUtil.readObjectFromFile(filePath, "filesJson.txt");
        int next = 1;
        if (!TextUtils.isEmpty(listJson)) {
            List<CommonFileBean> list = new ArrayList<>();
            Gson gson = new Gson();
            list = gson.fromJson(listJson, new TypeToken<List<CommonFileBean>>() {
            }.getType());
            // Sorted by CommonFileBean's own ordering; the gap search below compares each entry
            // with the one before it in that order.
            Collections.sort(list);
            if (list != null && !list.isEmpty()) {
                // A single unnamed entry numbered 1 means 2 comes next; any other single entry
                // leaves the result at 1.
                if (list.size() == 1) {
                    CommonFileBean bean = list.get(0);
                    if (TextUtils.isEmpty(bean.getName()) && bean.getNum() == 1) {
                        return 2;
                    }
                } else {
                    next = 1;
                    // Scans from the second entry and looks only at unnamed ones. If the sorted
                    // list holds nums 1, 2, 4, the step from 2 to 4 returns 3 to fill the gap;
                    // with 1, 2, 3 there is no gap and the result is 4.
                    for (int i = 1; i < list.size(); i++) {
                        CommonFileBean bean = list.get(i);
                        if (TextUtils.isEmpty(bean.getName())) {
                            if (bean.getNum() - list.get(i - 1).getNum() > 1) {
                                return list.get(i - 1).getNum() + 1;
                            }
                            next = bean.getNum() + 1;
                        }
                    }
                }
            }
        }
        return next;
    }

    private void initViews(View root) {
        waveView = root.findViewById(R.id.audio_line_view);
        contentView = root.findViewById(R.id.view_content);
        timeText = root.findViewById(R.id.tv_time);
        titleText = root.findViewById(R.id.tv_title);
        controlLayout = root.findViewById(R.id.ll_control);
        toggleIcon = root.findViewById(R.id.iv_toggle);
        // icons[2] is shown while idle, here and in resetUi; prepareRecording switches to icons[3]
        // when a recording starts.
        toggleIcon.setImageResource(AudioRecordManager.icons[2]);
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getReady()) {
                    return;
                }
                // While recording, a tap hides the content area, stops the recorder and clears the
                // timer. Otherwise it shows the content, starts a new recording and toggles the
                // control panel animation.
                if (recording) {
                    contentView.setVisibility(View.GONE);
                    RecordManager.getInstance().stop();
                    paused = false;
                    recording = false;
                    stopTimer();
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    prepareRecording();
                    HiddenAnimUtils.create(getActivity(), controlLayout, 200).toggle();
                }
                recording = !recording;
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an edit dialog prefilled with the current title so the user can rename the
                // recording.
                EditDialog dialog = new EditDialog(getActivity());
                dialog.setContent(titleText.getText().toString());
                dialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String text) {
                        titleText.setText(text);
                        if (currentBean == null) {
                            currentBean = new CommonFileBean();
                        }
                        // A user-chosen name gets num 0. Because the name is non-empty,
                        // prepareRecording will not replace it with a default numbered title.
                        currentBean.setName(text);
                        currentBean.setNum(0);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Passes the directory through the fragment arguments under "filepath"; onViewCreated reads it
     * before anything uses filePath.
     */
    public static RecordAudioWindowFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("filepath", filePath);
        RecordAudioWindowFragment fragment = new RecordAudioWindowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_audio_window, container, false);
    }

    private void prepareRecording() {
        // Computed on every start but only applied when the recording has no user-given name. For
        // example, index 3 sets num 3 and a default title ending in 3.
        int index = nextFileIndex();
        if (currentBean == null) {
            currentBean = new CommonFileBean();
        }
        if (TextUtils.isEmpty(currentBean.getName())) {
            currentBean.setNum(index);
            titleText.setText("新录音" + index);
        }
        toggleIcon.setImageResource(AudioRecordManager.icons[3]);
        // The RECORDING callback that follows starts the tick timer.
        RecordManager.getInstance().start();
    }

    private void initRecorder() {
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        RecordManager.getInstance().changeFormat(AudioRecordManager.format);
        if (!TextUtils.isEmpty(filePath)) {
            RecordManager.getInstance().changeRecordDir(filePath);
        }
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // IDLE and STOP clear both flags; RECORDING starts the timer, which does nothing
                // if one is already running; PAUSE keeps recording true but sets paused, which
                // onResume relies on.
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
                // Returns the screen to idle: flags and timer cleared, content hidden, control
                // panel animated back, clock reset, and the error text shown as a toast.
                recording = false;
                paused = false;
                stopTimer();
                contentView.setVisibility(View.GONE);
                HiddenAnimUtils.create(getActivity(), controlLayout, 200).toggle();
                resetUi();
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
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
                // The waveform only updates while actively recording, so it stays frozen while
                // paused.
                if (recording && !paused) {
                    waveView.setWaveData(data);
                }
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The control panel toggles back on every result, before any check, so it closes
                // even when the result is not reported.
                HiddenAnimUtils.create(getActivity(), controlLayout, 200).toggle();
                if (resultListener == null) {
                    return;
                }
                if (result.exists()) {
                    int duration = (int) (AudioFileUtil.getAudioDuration(result.getPath(), false) / 1000);

                    // Recordings shorter than one whole second are neither saved nor reported, and
                    // currentBean and the clock are left as they are.
                    if (duration < 1) {
                        return;
                    }
                    if (currentBean == null) {
                        currentBean = new CommonFileBean();
                    }
                    currentBean.setParentPath(result.getParent());
                    currentBean.setPath(result.getPath());
                    // Duration is stored in milliseconds, cut to a whole second, so 4800 ms is
                    // stored as 4000. The id is the current time in milliseconds, and the creation
                    // time is the file's modification time.
                    currentBean.setDuration(duration * 1000);
                    currentBean.setId(System.currentTimeMillis());
                    currentBean.setCreateTime(result.lastModified());
                    // Saved to the list before the listener sees it, then cleared so the next
                    // start computes a fresh number and title.
                    saveFileBean(currentBean);
                    resultListener.onResult(currentBean);
                    resetUi();
                    currentBean = null;
                }
            }
        });
    }

    /**
     * Appends without checking for an existing entry. It reads the list from filePath, adds the
     * bean, and writes the whole list back as JSON into the bean's parent directory.
     */
    private void saveFileBean(CommonFileBean bean) {
        List<CommonFileBean> list = new ArrayList<>();
        String listJson = (String) AudioFileUtil.readObjectFromFile(filePath, "filesJson.txt");
        if (!TextUtils.isEmpty(listJson)) {
            Gson gson = new Gson();
            list = gson.fromJson(listJson, new TypeToken<List<CommonFileBean>>() {
            }.getType());
        }
        list.add(bean);
        listJson = new Gson().toJson(list);
        AudioFileUtil.writeObjectToFile(listJson, bean.getParentPath(), "filesJson.txt");
    }

    @Override
    public void onDestroy() {
        // Stops any recording and detaches every listener from the singleton so that later
        // callbacks cannot reach this fragment. handler is nulled so that a timer task already
        // running sends nothing.
        super.onDestroy();
        recording = false;
        paused = false;
        RecordManager.getInstance().stop();
        stopTimer();
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        resultListener = null;
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing produces a PAUSE callback that sets paused and cancels the timer; onResume
        // resumes only when both flags are set.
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

    /**
     * Restores the idle icon and clears the clock. Stopping an active recording here triggers the
     * STOP callback, which cancels the timer.
     */
    public void resetUi() {
        toggleIcon.setImageResource(AudioRecordManager.icons[2]);
        timeText.setText("00:00");
        elapsedSeconds = 0;
        if (recording) {
            RecordManager.getInstance().stop();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Takes back the look-ahead increment. After 00:07 is shown the count is 8; stopping
        // brings it to 7, so a restarted timer shows 00:07 again. The count never goes below zero.
        elapsedSeconds--;
        if (elapsedSeconds < 0) {
            elapsedSeconds = 0;
        }
    }

    public void setResultListener(RecordCommonResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // filePath must be set before initRecorder uses it as the output directory, and the views
        // must be bound first because the recorder callbacks use them.
        filePath = getArguments().getString("filepath");
        initViews(view);
        initRecorder();
    }
}
