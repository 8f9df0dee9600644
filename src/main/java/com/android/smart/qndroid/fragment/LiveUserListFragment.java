/*
 * Lists the room's users in a RecyclerView fed by the users list. The list starts in the key order
 * of the track map and later changes through addUser, removeUser and updateTrackList. Ban state
 * lives in the LiveUserModel objects of userMap, which is the caller's own map. A ban button sends
 * the request through RTCNet and, on success, writes the new state into that map with
 * updateBanState, after which every row is redrawn.
 */
package com.android.smart.qndroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.utils.MyHashMap;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The people in the live room, in the order they joined. A tap shows that person's page; the
 * room's admin can also ban a person's audio or video.
 */
public class LiveUserListFragment extends Fragment {

    public interface OnUserClickListener {
        void onUserClick(String userId);
    }

    private final boolean isAdmin;
    private final String roomName;
    private final HashMap<String, LiveUserModel> userMap;
    private final List<MyLiveData> users = new ArrayList<>();
    private OnUserClickListener clickListener;
    /**
     * Rows are read straight from users, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_user_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(users.get(position));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    };

    /**
     * No-argument form, which Android uses when it recreates the fragment: no admin rights, no
     * room and an empty user map, so rows show raw ids and no ban buttons.
     */
    public LiveUserListFragment() {
        this.isAdmin = false;
        this.roomName = null;
        this.userMap = new HashMap<>();
    }

    public LiveUserListFragment(QNRTCEngine engine, boolean isAdmin, String roomName, String focusUserId,
                                HashMap<String, LiveUserModel> userMap, MyHashMap<String, List<QNTrackInfo>> trackMap) {
        this.isAdmin = isAdmin;
        this.roomName = roomName;
        this.userMap = userMap;
        for (String userId : trackMap.keySet()) {
            // The first argument is true when the key equals "live_" plus the logged-in user id,
            // so an id of 42 matches the key live_42; user info is null when userMap has no entry
            // for the key.
            users.add(new MyLiveData(userId.equals("live_" + GlobalInfo.getInstance().getUserId()), userId, userMap.get(userId), trackMap.get(userId)));
        }
    }

    public void setClickListener(OnUserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    public void addUser(MyLiveData data) {
        users.add(data);
        adapter.notifyDataSetChanged();
    }

    public void removeUser(MyLiveData data) {
        // Removes the first element equal to data and does nothing when there is none.
        users.remove(data);
        adapter.notifyDataSetChanged();
    }

    public void notifyUserMuted(String userId) {
        // The id is not used; the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    public void updateTrackList(String userId, List<QNTrackInfo> trackList) {
        // Every entry with this id takes the new track list, not only the first one.
        for (MyLiveData data : users) {
            if (data.getUserId().equals(userId)) {
                data.setTrackList(trackList);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A negative value leaves that ban as it is.
     */
    public void updateBanState(String userId, int isBanVideo, int isBanAudio) {
        LiveUserModel user = userMap.get(userId);
        if (user != null) {
            // Writes into the shared LiveUserModel, so the caller's map sees the change too; an
            // unknown user only causes a redraw.
            if (isBanVideo >= 0) user.setIsBanVideo(isBanVideo);
            if (isBanAudio >= 0) user.setIsBanAudio(isBanAudio);
        }
        adapter.notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name, audio, video;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.live_row_name);
            audio = itemView.findViewById(R.id.live_row_audio);
            video = itemView.findViewById(R.id.live_row_video);
        }

        void bind(MyLiveData data) {
            LiveUserModel user = userMap.get(data.getUserId());
            name.setText(user == null ? data.getUserId() : user.getName());
            // Listeners are set again on each bind because holders are recycled for other users.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onUserClick(data.getUserId());
            });
            int banAudio = user == null ? 0 : user.getIsBanAudio();
            int banVideo = user == null ? 0 : user.getIsBanVideo();
            audio.setText(banAudio == 1 ? "解除禁音" : "禁音");
            video.setText(banVideo == 1 ? "解除禁画" : "禁画");
            // Ban buttons appear only for an admin, only for users that have info in userMap, and
            // never on a row whose isMine() is true.
            boolean canBan = isAdmin && user != null && !data.isMine();
            audio.setVisibility(canBan ? View.VISIBLE : View.GONE);
            video.setVisibility(canBan ? View.VISIBLE : View.GONE);
            // 1 - ban flips the state captured at bind time, 0 to 1 or 1 to 0, and -1 leaves the
            // other kind unchanged; the rebind after a success captures the new value.
            audio.setOnClickListener(v -> ban(data.getUserId(), 1 - banAudio, -1));
            video.setOnClickListener(v -> ban(data.getUserId(), -1, 1 - banVideo));
        }
    }

    private void ban(String userId, int isBanAudio, int isBanVideo) {
        // The local state changes only when the server accepts the request; the arguments are
        // passed to updateBanState in its video-then-audio order.
        RTCNet.banAudioVideo(getContext(), roomName, isBanAudio, isBanVideo, userId, (data, o) -> {
            if (data.isSuccess()) {
                updateBanState(userId, isBanVideo, isBanAudio);
            }
        });
    }
}
