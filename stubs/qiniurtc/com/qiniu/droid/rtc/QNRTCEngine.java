// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): the real-time room engine. There is no Qiniu RTC server here: a room
// holds only the local user. joinRoom with a token goes CONNECTING -> CONNECTED (an empty token
// gives error 10001), published tracks get ids and are reported back; no remote user ever joins,
// so nothing is subscribed, merged or measured. The camera and microphone are not captured.
// Events reach the listener on the main thread.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {
    public static final int ERROR_TOKEN_INVALID = 10001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final QNRTCSetting setting;
    private QNRTCEngineEventListener listener;
    private QNRoomState state = QNRoomState.IDLE;
    private final List<QNTrackInfo> published = new ArrayList<>();
    private final Map<String, QNMergeTrackOption> mergeLayouts = new LinkedHashMap<>();
    private boolean capturing, statisticsEnabled, frontCamera;
    private int nextTrack;
    private QNAudioSourceCallback audioSourceCallback;

    private QNRTCEngine(QNRTCSetting setting, QNRTCEngineEventListener listener) {
        this.setting = setting;
        this.listener = listener;
        frontCamera = setting.getCameraID() == QNRTCSetting.CAMERA_FACING_ID.FRONT;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(setting, listener);
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        return new QNTrackInfoBuilder();
    }

    public void setAudioSourceCallback(QNAudioSourceCallback callback) {
        audioSourceCallback = callback;
    }

    public void joinRoom(String roomToken) {
        if (roomToken == null || roomToken.isEmpty()) {
            post(l -> l.onError(ERROR_TOKEN_INVALID, "invalid room token"));
            return;
        }
        setState(QNRoomState.CONNECTING);
        setState(QNRoomState.CONNECTED);
    }

    public void leaveRoom() {
        published.clear();
        mergeLayouts.clear();
        state = QNRoomState.IDLE;
    }

    public void destroy() {
        leaveRoom();
        listener = null;
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        if (state != QNRoomState.CONNECTED) {
            post(l -> l.onError(20500, "publish before the room is connected"));
            return;
        }
        for (QNTrackInfo t : tracks) {
            if (t.trackId == null) t.trackId = "local-" + (++nextTrack);
            if (!published.contains(t)) published.add(t);
        }
        List<QNTrackInfo> copy = new ArrayList<>(tracks);
        post(l -> l.onLocalPublished(copy));
    }

    /** Sends the tracks' muted flags to the room; with no one else in it there is nobody to tell. */
    public void muteTracks(List<QNTrackInfo> tracks) {
    }

    public void enableStatistics() {
        statisticsEnabled = true;
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    /** Front/back; needs two cameras on the device. */
    public void switchCamera(QNCameraSwitchResultCallback callback) {
        if (Camera.getNumberOfCameras() < 2) {
            main.post(() -> callback.onCameraSwitchError("fewer than 2 cameras"));
            return;
        }
        frontCamera = !frontCamera;
        boolean front = frontCamera;
        main.post(() -> callback.onCameraSwitchDone(front));
    }

    public void setMergeStreamLayouts(List<QNMergeTrackOption> options, String mergeJobId) {
        for (QNMergeTrackOption o : options) mergeLayouts.put(o.getTrackId(), o);
    }

    public void removeMergeStreamLayouts(List<QNMergeTrackOption> options, String mergeJobId) {
        for (QNMergeTrackOption o : options) mergeLayouts.remove(o.getTrackId());
    }

    public void stopMergeStream(String mergeJobId) {
        mergeLayouts.clear();
    }

    private void setState(QNRoomState s) {
        state = s;
        post(l -> l.onRoomStateChanged(s));
    }

    private interface Event {
        void send(QNRTCEngineEventListener l);
    }

    private void post(Event e) {
        main.post(() -> {
            if (listener != null) e.send(listener);
        });
    }
}
