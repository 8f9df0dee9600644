/*
 * Records audio through the RecordManager singleton after a five-second countdown, draws a
 * scrolling bar chart of sound levels, and returns the finished file's path to the caller. The
 * record button moves through three states kept in the recording and paused flags: idle starts the
 * countdown, recording pauses, and paused resumes. The toolbar's right action stays disabled until
 * the countdown ends, and pressing it stops the recorder. The result listener then puts the file
 * path under the "str" extra, sets RESULT_OK and finishes. The sound-size listener appends entries
 * to the scores list that Aadapter renders, and Chronometer ticks drive the elapsed-time label.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

@Deprecated
public class RecordAudioActivity extends BaseActivity {
    //控件
    @BindView(R2.id.klistview)
    RecyclerView klistview;
    @BindView(R2.id.alistview)
    RecyclerView alistview;
    @BindView(R2.id.bt_record)
    Button btRecord;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_sound_size)
    TextView tvSoundSize;
    @BindView(R2.id.mTimer)
    Chronometer mTimer;
    @BindView(R2.id.timer_cover)
    TextView timer_cover;
    @BindView(R2.id.tvindex)
    TextView tvindex;

    //记录是否正在录音
    private boolean recording = false;
    //是否暂停
    private boolean paused = false;
    private Timer countdownTimer;
    private CountDownTimer recordCountDownTimer;

    /**
     * Backing list for scoreAdapter, shared by reference. initViews seeds it with ten zero entries
     * and the sound-size listener appends to it, so the adapter sees every change through the same
     * list.
     */
    private ArrayList<ScoreModel> scores;
    private Aadapter scoreAdapter;
    /**
     * Time in ms of the last appended bar. It starts at 0, so the first sound sample always passes
     * the 200 ms gate.
     */
    long lastSoundTime;
    private ImmersionBar immersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    /**
     * Maps a sound level to a bar length in pixels in steps of ten: 0 gives 6dp, 1–19 gives 10dp,
     * then 12, 18, 24, 30, 36 and 42dp, and 80 or more gives 48dp. Aadapter passes the result as
     * the height argument of LinearLayout.LayoutParams, so it sets the bar's length, not its
     * width. For example, 45 falls in 40–49 and gives 24dp. A negative level matches no branch and
     * returns 0.
     */
    private int scoreToWidth(int score) {
        if (score == 0)
            return DisplayUtil.dip2px(this, 6);
        else if (score > 0 && score < 20) {
            return DisplayUtil.dip2px(this, 10);
        } else if (score >= 20 && score < 30) {
            return DisplayUtil.dip2px(this, 12);
        } else if (score >= 30 && score < 40) {
            return DisplayUtil.dip2px(this, 18);
        } else if (score >= 40 && score < 50) {
            return DisplayUtil.dip2px(this, 24);
        } else if (score >= 50 && score < 60) {
            return DisplayUtil.dip2px(this, 30);
        } else if (score >= 60 && score < 70) {
            return DisplayUtil.dip2px(this, 36);
        } else if (score >= 70 && score < 80) {
            return DisplayUtil.dip2px(this, 42);
        } else if (score >= 80) {
            return DisplayUtil.dip2px(this, 48);

        }
        return 0;
    }

    /**
     * Recording does not begin on the first click. When idle the click only starts the countdown,
     * and the recorder starts in the countdown's onFinish. Both flags must change together here
     * because the next click reads them to choose pause, resume or countdown.
     */
    @OnClick(R2.id.bt_record)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_record) {
            if (recording) {
                //暂停录音
                RecordManager.getInstance().pause();
                btRecord.setBackgroundResource(R.drawable.record);
                paused = true;
                recording = false;
                stopTimer();

            } else {
                if (paused) {
                    //继续录音
                    RecordManager.getInstance().resume();
                    btRecord.setBackgroundResource(R.drawable.stop);
                    recording = true;
                    startTimer();
                } else {
                    startCountdown();

                }
            }
        }
    }

    private void startCountdown() {
        // Keeps repeated taps during the countdown from stacking timers. onFinish clears the field
        // so a later countdown can run.
        if (recordCountDownTimer != null) {
            return;
        }
        tvindex.setVisibility(View.VISIBLE);
        // Counts 5000 ms in 1000 ms steps. onTick shows whole seconds left by integer division, so
        // 3400 ms left shows 3.
        recordCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvindex.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                tvindex.setVisibility(View.GONE);
                // From here on the recorder is running. The submit action, disabled in initViews,
                // becomes usable only at this point.
                recordCountDownTimer = null;
                btRecord.setBackgroundResource(R.drawable.stop);
                recording = true;
                startTimer();
                setRightEnabled(true);
                setRightTextColor(R.color.k);
                RecordManager.getInstance().start();
            }
        };
        recordCountDownTimer.start();
    }

    /**
     * One bar pair: score sets the left bar and score1 the right bar. The sound listener stores
     * the level and the level plus 10.
     */
    @Keep
    private class ScoreModel {
        private int score, score1;

        public ScoreModel(int score, int score1) {
            this.score = score;
            this.score1 = score1;
        }

        public int getScore() {
            return score;
        }

        public int getScore1() {
            return score1;
        }
    }

    /**
     * Renders the scores list as a horizontal strip of bar pairs, with a time label at every fifth
     * position.
     */
    public class Aadapter extends RecyclerView.Adapter<Aadapter.ItemViewHolder> {
        private ArrayList<ScoreModel> items;

        public Aadapter(ArrayList<ScoreModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ScoreModel model = items.get(position);
            Context context = holder.itemView.getContext();
            // Both bars are 4dp wide and take their length from scoreToWidth. Only the left bar
            // gets a 12dp right margin, which spaces it from the right bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4), scoreToWidth
                    (model.getScore()));
            params.setMargins(0, 0, DisplayUtil.dip2px(context, 12), 0);
            holder.leftBar.setLayoutParams(params);

            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 4), scoreToWidth
                    (model.getScore1()));
            holder.rightBar.setLayoutParams(rightParams);

            // Every fifth position shows a time mark with formatTime(position / 5) as minutes and
            // seconds, so position 15 shows 00:03. Other positions show a tick, and their label
            // text is set but hidden.
            if (position % 5 == 0) {
                holder.timeMark.setVisibility(View.VISIBLE);
                holder.tick.setVisibility(View.GONE);
                holder.indexLabel.setVisibility(View.VISIBLE);
                holder.indexLabel.setText(formatTime(position / 5, false));
            } else {
                holder.timeMark.setVisibility(View.GONE);
                holder.tick.setVisibility(View.VISIBLE);
                holder.indexLabel.setVisibility(View.GONE);
                holder.indexLabel.setText(position + "");
            }

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_scoresbar, parent, false);

            return new ItemViewHolder(v);
        }

        /**
         * Looks up the row's views once per inflated layout. onBindViewHolder then reuses them for
         * each position it binds.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private View leftBar;
            private View rightBar;
            private View timeMark;
            private View tick;
            private TextView indexLabel;


            public ItemViewHolder(View view) {
                super(view);
                leftBar = view.findViewById(R.id.l2);
                rightBar = view.findViewById(R.id.m2);
                timeMark = view.findViewById(R.id.T);
                tick = view.findViewById(R.id.U);
                indexLabel = (TextView) view.findViewById(R.id.f2);

            }
        }

    }

    /**
     * Called once from initViews. Sets the output format, a storage directory from
     * FileUtils.getDirPath("audio"), and three listeners. The listeners capture this activity,
     * which is why onDestroy sets each of them back to null.
     */
    private void initRecordManager() {
        RecordManager.getInstance().init(getApplication(), false);
        RecordManager.getInstance().changeFormat(AudioRecordManager.format);//设置录音输出格式
        RecordManager.getInstance().changeRecordDir(FileUtils.getDirPath("audio"));//设置录音文件存储路径
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.e("onStateChange %s" + state.name());
                //state录音状态
            }

            @Override
            public void onError(String error) {
                Logger.e("onError %s" + error);
            }
        });
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                Logger.log(String.format(Locale.getDefault(), "声音大小：%s db", soundSize));

                // 每 200ms 最多追加一个柱条
                if (System.currentTimeMillis() - lastSoundTime > 200) {
                    lastSoundTime = System.currentTimeMillis();
                    // The right bar is always 10 higher than the left. A level of 35 gives bars of
                    // 18dp and 24dp.
                    scores.add(new ScoreModel(soundSize, soundSize + 10));
                    // notifyItemInserted rebinds only the new row, and scrollToPosition keeps the
                    // newest bar in view.
                    scoreAdapter.notifyItemInserted(scores.size() - 1);
                    alistview.scrollToPosition(scores.size() - 1);
                }
            }
        });
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                //结果录音文件
                Intent intent = new Intent();
                // This is the only path that finishes the activity with a result. The caller reads
                // the recorded file's path from the "str" extra.
                intent.putExtra("str", result.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each to two digits. zeroHour chooses
     * HH:MM:SS; otherwise the result is MM:SS and hours are dropped. For example, 3725 gives
     * 01:02:05, or 02:05 without hours. Hours above 99 print in full.
     */
    public String formatTime(int timeSeconds, boolean zeroHour) {
        String timeStr = null;
        String hour = null;
        String minute = null;
        String second = null;
        int hourInt = timeSeconds / 3600;
        if (hourInt > 9)
            hour = hourInt + "";
        else
            hour = "0" + hourInt;
        timeSeconds = timeSeconds % 3600;
        int minInt = timeSeconds / 60;
        if (minInt > 9)
            minute = minInt + "";
        else
            minute = "0" + minInt;
        timeSeconds = timeSeconds % 60;
        if (timeSeconds > 9)
            second = timeSeconds + "";
        else
            second = "0" + timeSeconds;
        if (zeroHour) {
            timeStr = hour + ":" + minute + ":" + second;
        } else {
            timeStr = minute + ":" + second;
        }
        return timeStr;
    }

    /**
     * Seconds counted from Chronometer ticks. startTimer does not reset it, so the count carries
     * over across pause and resume.
     */
    private int elapsedSeconds = 0;

    /**
     * 启动计时器
     */
    public void startTimer() {
        mTimer.setBase(0);
        // The tick listener overwrites the Chronometer's own text with formatTime(elapsedSeconds,
        // true). The shown time therefore comes from the counter, not from the base. The first
        // tick also hides timer_cover.
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                elapsedSeconds++;
                chronometer.setText(formatTime(elapsedSeconds, true));
                timer_cover.setVisibility(View.GONE);
            }
        });
        mTimer.start();
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Called on pause, from the submit action and from onDestroy.
        mTimer.stop();
        elapsedSeconds--;
    }


    @Override
    protected void initViews() {
        super.initViews();
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.e);
        immersionBar.init();
        //初始化视图
        setTitle("录音");
        getTitleView().setTextColor(getResources().getColor(R.color.k));
        // Submit starts disabled and greyed; startCountdown's onFinish enables it and changes its
        // color.
        setRightEnabled(false);
        setRightText("提交");
        setRightIcon(R.drawable.ic_check);
        setRightTextColor(R.color.f);
        // Stops the recorder and clears both flags, so a later record click would start a new
        // countdown rather than resume.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManager.getInstance().stop();
                paused = false;
                recording = false;
                stopTimer();


            }
        });
        setToolbarBackgroundColor(getResources().getColor(R.color.e));

        initRecordManager();

        // The ten zero-level entries render as 6dp stubs, so the strip has content before any
        // sound arrives.
        scores = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            scores.add(new ScoreModel(0, 0));
        }
        scoreAdapter = new Aadapter(scores);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        alistview.setLayoutManager(linearLayoutManager);
        alistview.setAdapter(scoreAdapter);
        alistview.smoothScrollToPosition(scores.size() - 1);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        recording = false;
        paused = false;
        // The listeners are cleared before stop(), so a result or sound callback no longer reaches
        // this activity. A pending countdown is cancelled so its onFinish cannot start recording
        // after the screen is gone.
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
            recordCountDownTimer = null;
        }
        RecordManager.getInstance().stop();//释放录音资源，所有操作结束后，请释放干净
        stopTimer();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
