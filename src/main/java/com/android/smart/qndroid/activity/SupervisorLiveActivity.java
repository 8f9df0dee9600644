/*
 * Shows one supervision task and lets the supervisor enter or end its live session. The task id
 * comes in as a string extra: loadIntentData stores it and fetches the task for display. The two
 * buttons set up in initViews read the stored id only when clicked, parse it to a number and ask
 * RTCNet for a room token or for the session to end, so the id only has to be set before the first
 * click.
 */
package com.android.smart.qndroid.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.SupervisionLiveModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;

/**
 * A supervisor's view of a supervision task (routes /android/supervisor/live and /liveinfo, with
 * the task's supervisionTaskId): the task, entering its live room, and ending the live session.
 */
public class SupervisorLiveActivity extends BaseActivity {
    /** The room type of a supervision task's live room (class hours use 101). */
    private static final int ROOM_TYPE_SUPERVISION = 102;

    /**
     * Kept as the raw extra: getSupervisionInfo takes it as a string, while the room-token and
     * finish calls take Utility.parseLongSafe of it.
     */
    private String supervisionTaskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervisor_live;
    }

    @Override
    protected void initViews() {
        setTitleText("督导直播");
        findViewById(R.id.supervision_enter).setOnClickListener(v -> enterLiveRoom());
        findViewById(R.id.supervision_finish).setOnClickListener(v -> RTCNet.finishSupervisionLive(this,
                Utility.parseLongSafe(supervisionTaskId), (data, o) -> {
                    // Only a successful end closes the page, after a toast saying the live session
                    // has ended; a failed call leaves the page open with no message.
                    if (data.isSuccess()) {
                        showToast("直播已结束");
                        finish();
                    }
                }));
    }

    @Override
    protected void loadIntentData() {
        supervisionTaskId = getIntent().getStringExtra("supervisionTaskId");
        RTCNet.getSupervisionInfo(this, supervisionTaskId, (data, task) -> {
            if (data.isSuccess() && task != null) {
                showTask(task);
            }
        });
    }

    private void showTask(SupervisionLiveModel task) {
        ((TextView) findViewById(R.id.supervision_name)).setText(task.getSupervisionName());
        ((TextView) findViewById(R.id.supervision_speaker)).setText(task.getSpeakerName());
        ((TextView) findViewById(R.id.supervision_time)).setText(DateTime.formatDashedDate(task.getLiveStartTime())
                + " - " + DateTime.formatDashedDate(task.getLiveEndTime()));
        ((TextView) findViewById(R.id.supervision_content)).setText(task.getContent());
    }

    private void enterLiveRoom() {
        // The token request uses the supervision room type; on success the returned room goes
        // under the key "obj" to LiveRoomActivity, and on failure nothing opens.
        RTCNet.getRoomToken(this, ROOM_TYPE_SUPERVISION, Utility.parseLongSafe(supervisionTaskId), (data, room) -> {
            if (data.isSuccess() && room != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", (LiveRoomModel) room);
                openActivity(LiveRoomActivity.class, bundle);
            }
        });
    }
}
