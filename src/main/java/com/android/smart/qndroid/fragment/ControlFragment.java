/*
 * Holds the live room's on-screen controls and forwards each button to the hosting activity
 * through OnCallEvents, while the activity pushes state back through the public update and ban
 * methods. Views are looked up only in onCreateView, so every update method checks its view for
 * null and does nothing before the view exists.
 */
package com.android.smart.qndroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.MyLiveData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The live room's controls over the pages: who is shown, the microphone level, microphone and
 * camera switches, the user list with its count, and hanging up. The hosting activity answers them.
 */
public class ControlFragment extends Fragment {

    public interface OnCallEvents {
        void hangUp();

        void switchCamera();

        boolean toggleVideo();

        boolean toggleAudio();

        boolean showUserList();
    }

    private OnCallEvents callEvents;
    private View controls;
    private TextView userName, badge, mic, camera;
    private ProgressBar volume;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnCallEvents; any other context fails this cast with a
        // ClassCastException when the fragment attaches.
        callEvents = (OnCallEvents) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_control, container, false);
        controls = view.findViewById(R.id.live_controls);
        userName = view.findViewById(R.id.live_user_name);
        badge = view.findViewById(R.id.live_user_count);
        mic = view.findViewById(R.id.live_mic);
        camera = view.findViewById(R.id.live_camera);
        volume = view.findViewById(R.id.live_volume);
        // selected = switched off
        mic.setOnClickListener(v -> mic.setSelected(!callEvents.toggleAudio()));
        camera.setOnClickListener(v -> camera.setSelected(!callEvents.toggleVideo()));
        view.findViewById(R.id.live_switch_camera).setOnClickListener(v -> callEvents.switchCamera());
        view.findViewById(R.id.live_hang_up).setOnClickListener(v -> callEvents.hangUp());
        badge.setOnClickListener(v -> callEvents.showUserList());
        return view;
    }

    public void updateUserInfo(MyLiveData data) {
        if (userName != null && data != null) {
            // Shows the display name when user info is present and falls back to the raw user id
            // otherwise.
            userName.setText(data.getUserInfo() == null ? data.getUserId() : data.getUserInfo().getName());
        }
    }

    public void updateBadge(int count) {
        if (badge != null) {
            badge.setText(String.valueOf(count));
        }
    }

    public void toggleControls() {
        if (controls != null) {
            // Flips between VISIBLE and GONE; a view left INVISIBLE becomes VISIBLE.
            controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void setAudioBanned(boolean ban) {
        setBanned(mic, ban);
    }

    public void setVideoBanned(boolean ban) {
        setBanned(camera, ban);
    }

    private void setBanned(TextView button, boolean ban) {
        if (button != null) {
            button.setEnabled(!ban);
            // A ban also forces the off look; lifting it only re-enables the button and keeps the
            // selected state, so the button still looks off until the user toggles it.
            if (ban) {
                button.setSelected(true);
            }
        }
    }

    /**
     * Shows the level of the captured 16-bit PCM frame: its peak against the largest sample.
     */
    public void updateMuteIcon(ByteBuffer buffer, int lengthBytes) {
        if (volume == null) {
            return;
        }
        // The duplicate shares the samples but has its own byte order, so switching to
        // little-endian here leaves the caller's buffer as it was; getShort(i) reads from index 0
        // regardless of position.
        ByteBuffer samples = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        // Steps over whole 2-byte samples and skips a trailing odd byte, so a lengthBytes of 5
        // reads indices 0 and 2.
        for (int i = 0; i + 1 < lengthBytes; i += 2) {
            peak = Math.max(peak, Math.abs((int) samples.getShort(i)));
        }
        // Scales the peak to 0..100: a peak of 16384 gives 1638400 / 32767 = 50, and -32768, whose
        // absolute value is 32768, gives 100.
        int level = peak * 100 / Short.MAX_VALUE;
        // Posted so the progress change runs on the view's UI thread, whatever thread delivered
        // the frame.
        volume.post(() -> volume.setProgress(level));
    }
}
