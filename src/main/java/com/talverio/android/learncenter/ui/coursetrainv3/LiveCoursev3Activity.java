/*
 * Shows one live class hour and lets the user enter its live room. onInitViews reads the ClassHour
 * passed in the intent under "obj" and reloads it from the server, and showClassHour then fills in
 * the name, description, time range, attachment list and the state of the go button. The go
 * button's state depends on where server time falls against the start and end times. A click goes
 * through the permission dispatcher, and once permission is granted the flow is: fetch a room
 * token, report learning for the class hour, then open LiveRoomActivity. The countDownTimer field
 * is shared between showClassHour and onDestroy.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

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
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.LessonFileAdapter;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class LiveCoursev3Activity extends BaseActivity {
    @BindView(R2.id.btngo)
    Button btngo;
    private List<Accessory> accessories;
    private LessonFileAdapter fileAdapter;
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvtime)
    TextView tvtime;
    @BindView(R2.id.tvcontent)
    TextView tvcontent;
    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.llfile)
    LinearLayout llfile;
    private ClassHour classHour;
    private CountDownTimer countDownTimer;


    private void loadClassHour() {
        // The request uses the id of the class hour passed in the intent, and the result arrives
        // in onClassHourLoaded.
        LCRemote.getClassHourInfo(getHostActivity(), classHour.getClassHourId(), this::onClassHourLoaded);
    }

    private void enterLiveRoom() {
        if (classHour == null) {
            return;
        }
        // Success continues in onLiveRoomLoaded, then reportLiveRoom, then onLiveRoomReported, so
        // each network step only starts after the previous one succeeds.
        RTCNet.getRoomToken(getHostActivity(), 101, classHour.getClassHourId(), this::onLiveRoomLoaded);
    }

    /**
     * A failed response leaves the screen as it is. A successful response with no class hour shows
     * a message and closes the activity.
     */
    private void onClassHourLoaded(ResponseData data, ClassHour result) {
        if (data.isSuccess()) {
            if (result == null) {
                showToast("访问的资源不存在或已被删除");
                finish();
                return;
            }
            showClassHour(result);
        }
    }

    private void onLiveRoomLoaded(ResponseData data, LiveRoomModel liveRoom) {
        if (data.isSuccess()) {
            reportLiveRoom(liveRoom);
        }
    }

    private void reportLiveRoom(LiveRoomModel liveRoom) {
        if (liveRoom == null) {
            return;
        }
        // Learning is reported before the room opens, and the room opens only if this report
        // succeeds.
        LCRemote.learnClassHour(getHostActivity(), classHour.getClassHourId(), (data, result) -> onLiveRoomReported(liveRoom, data, result));
    }

    private void onLiveRoomReported(LiveRoomModel liveRoom, ResponseData data, Object result) {
        if (data.isSuccess()) {
            // The class hour id is stored on the model so that LiveRoomActivity gets it inside the
            // serialized "obj" extra.
            liveRoom.setClassHourId(classHour.getClassHourId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", liveRoom);
            openActivity(LiveRoomActivity.class, bundle);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showClassHour(ClassHour classHour) {
        tvname.setText(classHour.getName());
        tvcontent.setText(classHour.getDescription());
        // The start is formatted as date and time and the end as time only, giving text such as
        // "start-end" on one line.
        tvtime.setText("直播时间:" + DateTime.formatDateTime(classHour.getStartTime()) + "-" + DateTime.formatTime(classHour.getEndTime()));
        List<Accessory> list = classHour.getAccessory();
        // The attachment section is hidden when the list is null or empty.
        if (list != null && !list.isEmpty()) {
            llfile.setVisibility(View.VISIBLE);
            accessories.clear();
            accessories.addAll(list);
            fileAdapter.notifyDataSetChanged();
        } else {
            llfile.setVisibility(View.GONE);
        }
        btngo.setVisibility(View.VISIBLE);
        btngo.setEnabled(true);
        ServerData serverData = ServerData.DEFAULT;
        // There are three button states based on server time. After the end the button is
        // disabled. From the start up to and including the end it is enabled. Before the start it
        // is disabled and shows a countdown. For example, with start 10:00, end 11:00 and server
        // time 10:30, the second branch enables the button.
        if (serverData.getServerTime() > classHour.getEndTime()) {//直播已经结束
            btngo.setEnabled(false);
            btngo.setText("直播已结束");
        } else if (serverData.getServerTime() >= classHour.getStartTime()) { // 直播已经开始
            btngo.setEnabled(true);
            btngo.setText("进入直播");

        } else {// 直播还未开始
            btngo.setEnabled(false);
            long diff = classHour.getStartTime() - serverData.getServerTime();
            // A start later today gets a countdown that ticks every second and enables the button
            // when it finishes. A start on any other day gets fixed text that does not update.
            if (DateTime.isToday(classHour.getStartTime())) {
                // The timer is kept in a field so that onDestroy can cancel it.
                countDownTimer = new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For example, 11100000 ms left is 11100 s, which formatDuration shows as
                        // "03:05:00".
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
                String timeValue;
                // Integer division truncates. For example, 50h30m gives hour 50, which shows as
                // "2T  2H", and anything under one hour shows "0H".
                long hour = diff / 1000 / 3600;
                if (hour >= 24) {
                    timeValue = hour / 24 + "T  " + (hour % 24) + "H";
                } else {
                    timeValue = hour + "H";
                }
                btngo.setText("倒计时  " + timeValue);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_course_v3;
    }

    /**
     * Converts a count of seconds to HH:MM:SS, with each part zero-padded to two digits. Hours are
     * not capped, so 100 hours stays "100". For example, 3725 gives 1 hour, remainder 125, 2
     * minutes and 5 seconds, so "01:02:05".
     */
    public String formatDuration(long duration) {
        StringBuilder sb = new StringBuilder();
        String h, m, s;
        long hour = duration / 3600;
        if (hour > 9)
            h = hour + "";
        else
            h = "0" + hour;
        long remianing = duration % 3600;
        long min = remianing / 60;
        if (min > 9)
            m = min + "";
        else
            m = "0" + min;
        long sec = remianing % 60;
        if (sec > 9)
            s = sec + "";
        else
            s = "0" + sec;
        sb.append(h).append(":").append(m).append(":").append(s);
        return sb.toString();
    }

    @OnClick(R2.id.btngo)
    public void onmclick(View view) {
        // The dispatcher calls onPermissionGranted straight away if camera and audio permission
        // are already held. Otherwise it asks for them first.
        LiveCoursev3ActivityPermissionsDispatcher.onPermissionGrantedWithPermissionCheck(this);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // This field keeps the intent's object. The loaded result is only displayed, and later
        // requests take their ids from this field.
        classHour = (ClassHour) getIntent().getSerializableExtra("obj");
        loadClassHour();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("直播课时");
        // The adapter is built over this same list, so filling the list and calling
        // notifyDataSetChanged is how the attachments get refreshed.
        accessories = new ArrayList<>();
        fileAdapter = new LessonFileAdapter(accessories);
        listview.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        listview.setAdapter(fileAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because a timer is only created when the start is later today.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so that the dispatcher can route them to the granted, denied or
        // never-ask-again handler.
        LiveCoursev3ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {
        enterLiveRoom();
    }

    void showRationaleForPermission(PermissionRequest request) {
        // The rationale step is passed through at once, and the system permission request is shown
        // again with no extra explanation.
        request.proceed();
    }

    /**
     * On denial the screen stays as it is, and the user can tap the button again.
     */
    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }

}
