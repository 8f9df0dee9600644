/*
 * Shows one live lesson and lets the user join it. loadIntentData takes the lesson from the intent
 * and refetches its details. showLessonPhase then renders the title, description, time range,
 * attachments and a join button whose state depends on server time. Tapping the button goes
 * through the permission dispatcher to showCamera. loadLiveRoom then fetches a room token, and
 * enterLiveRoom calls learnEducationLesson and, on success, opens LiveRoomActivity with the room
 * model. Any countdown timer that was started is cancelled in onDestroy.
 */
package com.talverio.android.learncenter.ui.v2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class LiveCourseActivity extends BaseActivity {

    @BindView(R2.id.k)
    Button btngo;
    @BindView(R2.id.a2)
    TextView tvname;
    @BindView(R2.id.f2)
    TextView tvtime;
    @BindView(R2.id.U1)
    TextView tvcontent;
    @BindView(R2.id.X)
    RecyclerView listview;
    @BindView(R2.id.m0)
    LinearLayout llfile;

    /**
     * Set only from the intent. The refreshed phase from the server is only displayed, so the
     * education lesson id used for the room token comes from this intent object.
     */
    private LessonPhase lessonPhase;
    /**
     * Refilled in place by showLessonPhase, after which fileAdapter, built from it in initViews,
     * is notified.
     */
    private List<Accessory> accessoryList;
    private LessonFileAdapter fileAdapter;

    /**
     * Created only when the live start is still ahead and falls today; null otherwise.
     */
    private CountDownTimer countDownTimer;

    private void loadLessonPhase() {
        LCRemote.getLessonPhaseInfo(getHostActivity(), lessonPhase.getEducationLessonId(), new INetCallBack<LessonPhase>() {
            @Override
            public void onResult(ResponseData responseData, LessonPhase lessonPhase) {
                if (responseData.isSuccess()) {
                    // A successful response with no body is treated as a missing lesson: a toast
                    // is shown and the screen closes.
                    if (lessonPhase == null) {
                        showToast("访问的资源不存在或已被删除");
                        finish();
                        return;
                    }
                    showLessonPhase(lessonPhase);
                }
            }
        });
    }

    private void loadLiveRoom() {
        if (lessonPhase == null) {
            return;
        }
        RTCNet.getRoomToken(getHostActivity(), 101, lessonPhase.getEducationLessonId(), new INetCallBack<LiveRoomModel>() {
            @Override
            public void onResult(ResponseData responseData, LiveRoomModel model) {
                if (responseData.isSuccess()) {
                    enterLiveRoom(model);
                }
            }
        });
    }

    private void enterLiveRoom(LiveRoomModel model) {
        // The live room opens only if this second call also succeeds; a failure leaves the user on
        // this screen.
        LCRemote.learnEducationLesson(getHostActivity(), lessonPhase.getEducationLessonId(), new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object o) {
                if (responseData.isSuccess()) {
                    Bundle b = new Bundle();
                    b.putSerializable("obj", model);
                    openActivity(LiveRoomActivity.class, b);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showLessonPhase(LessonPhase phase) {
        tvname.setText(phase.getName());
        tvcontent.setText(phase.getDescription());
        tvtime.setText("直播时间:" + DateTime.formatDateHourMinute(phase.getLiveStartTime()) + "-" + DateTime.formatHourMinuteOrEmpty(phase.getLiveEndTime()));
        List<Accessory> list = phase.getAccessory();
        if (list == null || list.isEmpty()) {
            llfile.setVisibility(View.GONE);
        } else {
            llfile.setVisibility(View.VISIBLE);
            accessoryList.clear();
            accessoryList.addAll(list);
            fileAdapter.notifyDataSetChanged();
        }
        btngo.setVisibility(View.VISIBLE);
        btngo.setEnabled(true);
        ServerData serverData = ServerData.DEFAULT;
        // The button has three states by server time: after the end it is disabled, between start
        // and end it joins, and before the start it stays disabled behind a countdown. The end
        // check comes first, so a finished lesson is never offered for joining.
        if (serverData.getServerTime() > phase.getLiveEndTime()) {// 直播已结束
            btngo.setEnabled(false);
            btngo.setText("直播已结束");
            return;
        }
        if (serverData.getServerTime() >= phase.getLiveStartTime()) {
            btngo.setText("进入直播");
            btngo.setEnabled(true);
            return;
        }
        btngo.setEnabled(false);
        long millisInFuture = phase.getLiveStartTime() - serverData.getServerTime();
        // A start later today gets a per-second countdown that enables the button when it
        // finishes. A start on a later day gets a fixed text that does not update while on this
        // screen.
        if (DateTime.isToday(phase.getLiveStartTime())) {
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds are passed to formatDuration; for example, 3,725,000 ms left gives
                    // 3725 s and shows 01:02:05.
                    btngo.setText("倒计时  " + formatDuration(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    btngo.setEnabled(true);
                    btngo.setText("进入直播");
                }
            };
            countDownTimer.start();
        } else {
            // For example, 93,600,000 ms ahead is 93,600 s, or 26 hours, so day is 1 and hour is
            // 2, shown as 1T  2H; minutes are dropped.
            long countDownSecond = millisInFuture / 1000;
            long countDownHour = countDownSecond / 3600;
            String countDownStr;
            if (countDownHour >= 24) {// 倒计时
                long day = countDownHour / 24;
                long hour = countDownHour % 24;
                countDownStr = day + "T  " + hour + "H";
            } else {
                countDownStr = countDownHour + "H";
            }
            btngo.setText("倒计时  " + countDownStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, zero-padding each value below 10
     * to two digits. Hours are not capped, so 100 hours stays three digits.
     */
    public String formatDuration(long time) {
        String hours;
        long value = time / 3600;
        if (value > 9) {
            hours = value + "";
        } else {
            hours = "0" + value;
        }
        time = time % 3600;
        String minutes;
        value = time / 60;
        if (value > 9) {
            minutes = value + "";
        } else {
            minutes = "0" + value;
        }
        time = time % 60;
        String seconds;
        if (time > 9) {
            seconds = time + "";
        } else {
            seconds = "0" + time;
        }
        return hours + ":" + minutes + ":" + seconds;
    }

    @OnClick(R2.id.k)
    public void onmclick(View view) {
        // Goes through the dispatcher so camera and microphone permissions are held before
        // loadLiveRoom runs via showCamera.
        LiveCourseActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }

    void showCamera() {
        loadLiveRoom();
    }

    void onPermissionRationale(PermissionRequest request) {
        // The rationale step re-requests the permissions at once without showing anything.
        request.proceed();
    }

    /**
     * Denial and never-ask-again both leave the screen unchanged.
     */
    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        lessonPhase = (LessonPhase) getIntent().getSerializableExtra("obj");
        loadLessonPhase();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("直播课时");
        accessoryList = new ArrayList<>();
        fileAdapter = new LessonFileAdapter(accessoryList);
        listview.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        listview.setAdapter(fileAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops ticks from writing to the button after the activity is destroyed.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run showCamera once both permissions are
        // granted.
        LiveCourseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
