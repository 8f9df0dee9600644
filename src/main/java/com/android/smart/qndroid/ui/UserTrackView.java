/*
 * Draws a dark tile with a centred label for one user of the live room and reports clicks with the
 * user last given to setUserTrack. setUserTrack stores that user and writes the name, adding a
 * camera-off line unless some video track is unmuted. showEmpty and dispose clear both the user
 * and the label.
 */
package com.android.smart.qndroid.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;

import java.util.List;

/**
 * One user's tile in the live room: the user's name and whether the camera is on. A click hands the
 * shown user to the listener.
 */
public class UserTrackView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(MyLiveData myLiveData);
    }

    private final TextView label;
    private MyLiveData liveData;
    private OnItemClickListener itemClickListener;

    public UserTrackView(Context context) {
        this(context, null);
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#222222"));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // After showEmpty or dispose, or before any user is set, the listener receives null.
        setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(liveData);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setUserTrack(QNRTCEngine engine, MyLiveData data, List<QNTrackInfo> tracks) {
        liveData = data;
        // data must not be null; the name falls back to the user id when no user info is attached.
        LiveUserModel user = data.getUserInfo();
        boolean cameraOn = false;
        // A null track list, or one with no unmuted video track, counts as camera off.
        if (tracks != null) {
            for (QNTrackInfo track : tracks) {
                if (track.getTrackKind() == QNTrackKind.VIDEO && !track.isMuted()) {
                    cameraOn = true;
                }
            }
        }
        String name = user == null ? data.getUserId() : user.getName();
        label.setText(cameraOn ? name : name + "\n摄像头已关闭");
    }

    public void showEmpty() {
        liveData = null;
        label.setText("");
    }

    /**
     * The page is going away with the engine: its user is let go.
     */
    public void dispose() {
        showEmpty();
    }
}
