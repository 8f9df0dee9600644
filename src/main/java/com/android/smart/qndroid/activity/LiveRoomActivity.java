/*
 * Runs a live room session: it builds an RTC engine with a local audio track and a front-camera
 * track, joins the room with the intent's token on the first resume, and publishes both tracks
 * once the room reports CONNECTED. Each participant is tracked in three structures that must stay
 * in step: liveDataList sets the pager's page order, trackMap holds each user's tracks, and
 * userMap holds profile and ban data. Engine callbacks add, update or drop entries as remote users
 * subscribe, publish, unpublish, mute or leave, and chat-group messages change ban flags. When the
 * local user is admin, page changes and newly subscribed audio rewrite the merge-stream layouts.
 * Leaving stops the merge, quits the chat group and signs out, and the activity finishes from the
 * sign-out callback.
 */
package com.android.smart.qndroid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.fragment.ControlFragment;
import com.android.smart.qndroid.fragment.LiveUserListFragment;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.utils.Config;
import com.android.smart.qndroid.utils.LiveLocalData;
import com.android.smart.qndroid.utils.MyHashMap;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lancewu.graceviewpager.GraceViewPager;
import com.qiniu.droid.rtc.QNAudioSourceCallback;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.smart.android.socketlib.SmackConfigManager;
import com.smart.android.socketlib.SmackMessage;
import com.smart.android.socketlib.SmackReLinkGroupEvent;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the engine's event listener and as the control fragment's callback target, so
 * button presses on the control bar arrive here as toggleVideo, toggleAudio, showUserList,
 * switchCamera and hangUp.
 */
public class LiveRoomActivity extends BaseActivity implements
        QNRTCEngineEventListener, ControlFragment.OnCallEvents {
    /**
     * Static, so it is shared by every instance of this activity; it is assigned in initEngine and
     * set back to null in onDestroy after destroy().
     */
    public static QNRTCEngine engine;
    /**
     * Checked in onInitViews before the engine is created; if any one is not granted, the activity
     * finishes with RESULT_CANCELED and no permission request is made.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET,
    };
    /**
     * Filled from the hw_codec_blacklist resource in initEngine; a device whose Build.MODEL
     * appears here gets hardware codec turned off.
     */
    private List<String> deviceBlacklist = new ArrayList<>();
    private ControlFragment controlFragment;
    private QNTrackInfo audioTrack, cameraTrack;
    private List<QNTrackInfo> localTracks;
    /**
     * Both start true and are flipped only by toggleVideo/toggleAudio after the room is joined.
     */
    private boolean audioEnabled = true, videoEnabled = true;
    /**
     * Layout entry of the video currently placed in the merged stream; onPageSelected removes it
     * before adding the newly focused user's video.
     */
    private QNMergeTrackOption mergeOption;
    /**
     * Makes showErrorOnce show a dialog for the first engine error only.
     */
    private boolean errorShown = false;
    /**
     * Set on CONNECTED; until then toggles, the user list and kick-out handling do nothing.
     */
    private boolean joined = false;
    /**
     * Makes onResume call joinRoom only once; later resumes restart capture instead.
     */
    private boolean joinStarted = false;
    private String roomName, liveToken;
    private boolean isAdmin = false;
    /**
     * Keyed by user id: the local entry under selfUserId plus one per subscribed remote user; its
     * size is the count shown on the control badge, and the three-argument put also receives
     * whether the user is an admin.
     */
    private MyHashMap<String, List<QNTrackInfo>> trackMap = new MyHashMap<>();
    /**
     * Keyed by person id and filled from the server person list, the local user's own model and
     * 503 group messages; onSubscribed reads it for display data.
     */
    private HashMap<String, LiveUserModel> userMap = new HashMap<>();
    private List<MyLiveData> liveDataList;
    @BindView(R.id.view_pager)
    GraceViewPager mViewPager;
    /**
     * Index in liveDataList of the page on screen; onRemoteUserLeft and onBackPressed keep it
     * inside the list.
     */
    private int currentIndex = 0;
    private LiveRoomAdapter2 adapter;
    /**
     * While true, the pager's touch listener consumes every touch, so swipes are ignored while a
     * callback is changing the page list.
     */
    private boolean ignoreEvents = false;
    private MyLiveData selfData;
    private LiveUserListFragment userListFragment;
    @BindView(R.id.ll_add_user)
    FrameLayout lladduser;
    private String selfUserId;
    /**
     * Time of the last audio level update, used to throttle mute-icon refreshes to one per 400 ms.
     */
    private long lastFrameTime;
    @BindView(R.id.ll_tip)
    LinearLayout lltip;
    private LiveRoomModel roomModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }


    /**
     * Non-cancelable; its only button closes the dialog and finishes the activity.
     */
    private void showExitDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.dialog_title))
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(R.string.confirm,
                        (dialog, id) -> {
                            dialog.cancel();
                            finish();
                        })
                .create()
                .show();
    }

    /**
     * Flags every page's data as disposed and refreshes the adapter so pages can react; returns
     * early when onInitViews stopped before the list and adapter were built.
     */
    private void markAllDisposed() {
        if (liveDataList == null || adapter == null) {
            return;
        }
        for (MyLiveData data : liveDataList) {
            data.setDispose(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switchCamera() {
        if (engine != null) {
            // Success and failure of the switch are both ignored.
            engine.switchCamera(new QNCameraSwitchResultCallback() {
                @Override
                public void onCameraSwitchDone(boolean isFront) {

                }

                @Override
                public void onCameraSwitchError(String errorMessage) {

                }
            });
        }
    }

    /**
     * Order matters: the merge is stopped only by an admin, the engine leaves, the chat group is
     * quit, and only the sign-out request's callback finishes the activity, so with no roomModel
     * the activity stays open.
     */
    private void leaveRoom() {
        if (engine != null) {
            if (isAdmin) {
                engine.stopMergeStream(null);
            }
            engine.leaveRoom();
        }
        SmackConfigManager.getInstance().quitGroup(roomName);
        if (roomModel != null) {
            RTCNet.signOutClassHour(getHostActivity(), roomModel.getClassHourId(), this::finishAfterLeave);
        }
    }

    @Override
    public void hangUp() {
        leaveRoom();
    }

    /**
     * Returns without a request while roomModel is null; on success each returned model is stored
     * by person id, and on failure userMap is left as it is.
     */
    private void loadRoomUsers() {
        if (roomModel == null) {
            return;
        }
        RTCNet.getRoomPersonList(getHostActivity(), roomModel.getRoomName(), new INetCallBack<List<LiveUserModel>>() {
            @Override
            public void onResult(ResponseData responseData, List<LiveUserModel> result) {
                if (responseData.isSuccess() && result != null) {
                    for (LiveUserModel model : result) {
                        userMap.put(model.getPersonId(), model);
                    }
                }
            }
        });
    }

    /**
     * Needs engine and roomModel set. Both tracks are master tracks; each starts muted when the
     * room's ban flag for its kind equals 1, and that mute state takes effect when
     * onLocalPublished calls muteTracks.
     */
    private void createLocalTracks() {
        localTracks = new ArrayList<>();
        audioTrack = engine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        audioTrack.setMuted(roomModel.getIsBanAudio() == 1);

        cameraTrack = engine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.VIDEO_CAMERA)
                .setMaster(true)
                .setBitrate(800)
                .setTag("camera")
                .create();
        cameraTrack.setMuted(roomModel.getIsBanVideo() == 1);
        localTracks.add(audioTrack);
        localTracks.add(cameraTrack);
    }

    /**
     * The same format, built from row 3 of Config.RESOLUTIONS at 20 fps, is used for encoding and
     * preview, and hardware coding is on unless this device model is blacklisted.
     */
    private void initEngine() {
        String[] deviceBlackList = getResources().getStringArray(R.array.hw_codec_blacklist);
        deviceBlacklist.addAll(Arrays.asList(deviceBlackList));

        boolean isHWCodecEnabled = !deviceBlacklist.contains(android.os.Build.MODEL);

        QNVideoFormat format = new QNVideoFormat(Config.RESOLUTIONS[3][0], Config.RESOLUTIONS[3][1], 20);
        QNRTCSetting rtcSetting = new QNRTCSetting();
        rtcSetting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(isHWCodecEnabled)
                .setMaintainResolution(true)
                .setVideoBitrate(0)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);
        // This activity is passed as the engine listener, so every room callback below runs on it.
        engine = QNRTCEngine.createEngine(getApplicationContext(), rtcSetting, this);
        engine.setAudioSourceCallback(new QNAudioSourceCallback() {
            @Override
            public void onAudioSourceAvailable(ByteBuffer srcBuffer, int lengthBytes, long timestampMs) {
                // Lets at most one update through per 400 ms; for example, after an update at 1000
                // ms, frames at 1200 and 1400 are skipped (gap not over 400) and the frame at 1420
                // updates the icon.
                if (System.currentTimeMillis() - lastFrameTime > 400) {
                    lastFrameTime = System.currentTimeMillis();
                    if (controlFragment != null) {
                        controlFragment.updateMuteIcon(srcBuffer, lengthBytes);
                    }
                }
            }
        });
    }

    /**
     * Before the join it reports the current state without changing anything; after it, the camera
     * track's mute flag is flipped, pushed to the engine, and the adapter is refreshed so the
     * local page shows the change.
     */
    @Override
    public boolean toggleVideo() {
        if (!joined) {
            return videoEnabled;
        }
        if (engine != null && cameraTrack != null) {
            videoEnabled = !videoEnabled;
            cameraTrack.setMuted(!videoEnabled);
            engine.muteTracks(Collections.singletonList(cameraTrack));
            adapter.notifyDataSetChanged();
        }
        return videoEnabled;
    }

    /**
     * Same as toggleVideo but for the audio track, with no adapter refresh since no page content
     * depends on it.
     */
    @Override
    public boolean toggleAudio() {
        if (!joined) {
            return audioEnabled;
        }
        if (engine != null && audioTrack != null) {
            audioEnabled = !audioEnabled;
            audioTrack.setMuted(!audioEnabled);
            engine.muteTracks(Collections.singletonList(audioTrack));
        }
        return audioEnabled;
    }

    /**
     * Marks every page as resting, then shows the user list over the pager and tints the status
     * bar; focusUser undoes both. Always returns false.
     */
    @Override
    public boolean showUserList() {
        if (!joined) {
            return false;
        }
        for (MyLiveData data : liveDataList) {
            data.setIsRest(1);
        }
        adapter.notifyDataSetChanged();
        MyLiveData data = liveDataList.get(currentIndex);
        lladduser.setVisibility(View.VISIBLE);
        // Built once with the focused user's id at that moment; later calls reuse the same
        // fragment, so that id is not updated.
        if (userListFragment == null) {
            userListFragment = new LiveUserListFragment(engine, isAdmin, roomName, data.getUserId(), userMap, trackMap);
            userListFragment.setClickListener(s -> focusUser(s));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!userListFragment.isAdded()) {
            transaction.add(R.id.user_list_container, userListFragment);
            transaction.show(userListFragment);
            transaction.commit();
        } else {
            transaction.show(userListFragment);
            transaction.commit();
        }
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.user_list_status_bar);
        bar.init();
        return false;
    }

    /**
     * Ignores the sign-out result, so the activity finishes whether the request succeeds or fails.
     */
    private void finishAfterLeave(ResponseData data, Object o) {
        finish();
    }

    /**
     * When the chat connection reports a group relink, the group is joined again on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLineThread(SmackReLinkGroupEvent event) {
        joinChatRoom();
    }

    /**
     * Joins the group named after the room using the user's ssoId; called after local publishing
     * and on every relink event.
     */
    private void joinChatRoom() {
        if (roomModel != null) {
            SmackConfigManager.getInstance().joinGroup(roomModel.getRoomName(), String.valueOf(GlobalInfo.getInstance().getUser().getSsoId()));
        }
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        loadRoomUsers();
    }

    /**
     * Steps run in this order: screen flags, EventBus registration, tip, room model check, control
     * fragment, permission check, engine, local tracks, local page, adapter and listeners; an
     * early return leaves the later steps undone.
     */
    @Override
    public void onInitViews() {
        super.onInitViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.init();
        // The tip shows until tapped once; the dismissal is stored in LiveLocalData so it stays
        // hidden on later visits.
        boolean tipDismissed = LiveLocalData.INSTANCE.isTipDismissed();
        lltip.setVisibility(tipDismissed ? View.GONE : View.VISIBLE);
        lltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                LiveLocalData.INSTANCE.setTipDismissed(true);
            }
        });
        roomModel = (LiveRoomModel) getIntent().getSerializableExtra("obj");
        if (roomModel == null) {
            showToast("进入直播间出错");
            finish();
            return;
        }
        liveToken = roomModel.getLiveToken();
        roomName = roomModel.getRoomName();
        // The local user's key in trackMap, userMap and liveDataList; ban messages compare their
        // person id with it to spot changes to the local user.
        selfUserId = "live_" + GlobalInfo.getInstance().getUserId();
        isAdmin = roomModel.getIsAdmin() == 1;
        controlFragment = new ControlFragment();
        controlFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.control_fragment_container, controlFragment);
        transaction.commit();
        for (String permission : requiredPermissions) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        initEngine();
        createLocalTracks();
        liveDataList = new ArrayList<>();
        // The local user is always the first page, at index 0, until an admin joins and is
        // inserted in front.
        trackMap.put(selfUserId, localTracks, roomModel.getIsAdmin() == 1);
        User user = GlobalInfo.getInstance().getUser();
        String avatar = user.getAvatar();
        String name = user.getName();
        int isBanAudio = roomModel.getIsBanAudio();
        int isBanVideo = roomModel.getIsBanVideo();
        LiveUserModel userModel = new LiveUserModel(avatar, name, isBanAudio, isBanVideo);
        userMap.put(selfUserId, userModel);
        liveDataList.add(selfData = new MyLiveData(true, selfUserId, userModel, localTracks));
        adapter = new LiveRoomAdapter2(getHostActivity(), liveDataList, engine);
        mViewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so nearby video views are
        // not torn down while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ignoreEvents;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For an admin, the old video layout is removed, then a new layout list takes every
            // user's non-video tracks plus only the selected user's video; for example, with users
            // A, B and C each publishing audio and video, selecting B yields A, B and C audio and
            // B's video.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                MyLiveData data = liveDataList.get(currentIndex);
                if (controlFragment != null) {
                    controlFragment.updateUserInfo(data);
                }
                if (isAdmin) {
                    if (mergeOption != null) {
                        List<QNMergeTrackOption> merges = new ArrayList<>();
                        merges.add(mergeOption);
                        engine.removeMergeStreamLayouts(merges, null);
                    }
                    List<QNMergeTrackOption> merges = new ArrayList<>();
                    for (String key : trackMap.keySet()) {
                        List<QNTrackInfo> trackList = trackMap.get(key);
                        for (QNTrackInfo track : trackList) {
                            if (track.getTrackKind() == QNTrackKind.VIDEO) {
                                if (key.equals(data.getUserId())) {
                                    mergeOption = createMergeOption(track);
                                    merges.add(mergeOption);
                                }
                            } else {
                                merges.add(createMergeOption(track));
                            }
                        }
                    }
                    engine.setMergeStreamLayouts(merges, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.setOnItemClickListener(new LiveRoomAdapter2.OnItemClickListner() {
            @Override
            public void onItemClick(MyLiveData liveData) {
                if (controlFragment != null) {
                    controlFragment.toggleControls();
                }
            }
        });
    }

    /**
     * Every track gets the same box at x=600, y=0; width comes from the second value of row 3 of
     * Config.RESOLUTIONS and height from the first, the opposite order from the encode format.
     */
    private QNMergeTrackOption createMergeOption(QNTrackInfo track) {
        QNMergeTrackOption option = new QNMergeTrackOption();
        option.setTrackId(track.getTrackId());
        option.setX(600);
        option.setY(0);
        option.setWidth(Config.RESOLUTIONS[3][1]);
        option.setHeight(Config.RESOLUTIONS[3][0]);
        return option;
    }

    /**
     * With the user list visible, Back hides it and refocuses the current page's user; otherwise
     * it starts leaving the room, which finishes the activity after sign-out.
     */
    @Override
    public void onBackPressed() {
        if (userListFragment != null && !userListFragment.isHidden()) {
            if (currentIndex >= liveDataList.size()) {//防止崩溃
                currentIndex = 0;
            }
            String userId = liveDataList.get(currentIndex).getUserId();
            focusUser(userId);
        } else {
            leaveRoom();
        }
    }

    /**
     * Pages are flagged disposed before the engine is destroyed; afterwards the static engine,
     * userMap and trackMap are all null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        markAllDisposed();
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        if (userMap != null) {
            userMap.clear();
            userMap = null;
        }
        if (trackMap != null) {
            trackMap.clear();
            trackMap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only CONNECTED changes state: it publishes the local tracks and sets joined. RECONNECTED
     * also refreshes the pages, and other states only show a toast or are ignored.
     */
    @Override
    public void onRoomStateChanged(QNRoomState state) {
        Logger.e("onRoomStateChanged:" + state.name());
        switch (state) {
            case CONNECTING:
                showToast(getString(R.string.connecting, ""));
                break;
            case RECONNECTING:
                showToast(getString(R.string.reconnecting));
                break;
            case RECONNECTED:
                showToast(getString(R.string.connected));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case CONNECTED:
                engine.publishTracks(localTracks);
                joined = true;
                showToast(getString(R.string.connected));
                break;
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, String userData) {

    }

    /**
     * Removes the leaving user from the user list, the pages and trackMap while touches are
     * blocked, then shifts the current index, refreshes the control info and updates the badge;
     * userMap keeps the user's profile.
     */
    @Override
    public void onRemoteUserLeft(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ignoreEvents = true;
        // Starts at -1, so a user missing from the list leaves position at -1; the list is only
        // changed when trackMap holds that user.
        int position = -1;
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            if (data.getUserId().equals(userId)) {
                position = i;
                break;
            }
        }
        if (trackMap.containsKey(userId)) {
            if (userListFragment != null && position >= 0) {
                userListFragment.removeUser(liveDataList.get(position));
            }
            if (position >= 0) {
                liveDataList.remove(position);
            }
            trackMap.remove(userId);
        } else {
            position = -1;
        }
        // A removed page at or before the current one moves the index down one, clamped to 0; with
        // pages [self, B, C] showing C at 2, B leaving at 1 gives index 1, still C.
        if (position >= 0 && currentIndex >= position) {
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        adapter.notifyDataSetChanged();
        if (controlFragment != null && liveDataList != null) {
            if (currentIndex < liveDataList.size()) {
                controlFragment.updateUserInfo(liveDataList.get(currentIndex));
            }
            controlFragment.updateBadge(trackMap.size());
        }
        ignoreEvents = false;
    }

    /**
     * Users without tracks in trackMap are ignored. Each stored video track takes the mute flag of
     * the first video track in the incoming list, and each stored audio track that of the first
     * audio track; the updated list then goes to the user's page and to the visible user list.
     */
    @Override
    public void onRemoteUserMuted(String userId, List<QNTrackInfo> trackList) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (trackMap.containsKey(userId)) {
            List<QNTrackInfo> trackInfoList = trackMap.get(userId);
            for (QNTrackInfo oldTrack : trackInfoList) {
                if (oldTrack.isVideo()) {
                    for (QNTrackInfo track : trackList) {
                        if (track.isVideo()) {
                            oldTrack.setMuted(track.isMuted());
                            break;
                        }
                    }
                } else if (oldTrack.isAudio()) {
                    for (QNTrackInfo track : trackList) {
                        if (track.isAudio()) {
                            oldTrack.setMuted(track.isMuted());
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < liveDataList.size(); i++) {
                MyLiveData data = liveDataList.get(i);
                if (data.getUserId().equals(userId)) {
                    data.setTrackList(trackInfoList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            if (userListFragment != null && !userListFragment.isHidden()) {
                userListFragment.notifyUserMuted(userId);
            }
        }
    }

    /**
     * Only the first subscription of a user adds a page: an admin user is put in front and the
     * pager jumps to it, others are appended. A user missing from userMap gets an empty default
     * model. The badge is updated on every call.
     */
    @Override
    public void onSubscribed(String userId, List<QNTrackInfo> trackList) {
        Logger.info("smack---->" + SmackConfigManager.getInstance().isEnabled());
        ignoreEvents = true;
        boolean isExist = trackMap.containsKey(userId);
        if (!isExist) {
            LiveUserModel userModel = new LiveUserModel();
            if (userMap.containsKey(userId)) {
                userModel = userMap.get(userId);
            }
            if (userModel.isMadmin()) {
                MyLiveData data = new MyLiveData(userId, userModel, trackList);
                liveDataList.add(0, data);
                adapter.notifyDataSetChanged();
                currentIndex = 0;
                mViewPager.setCurrentItem(currentIndex, true);
                if (controlFragment != null) {
                    controlFragment.updateUserInfo(data);
                }
            } else {
                liveDataList.add(new MyLiveData(userId, userModel, trackList));
                adapter.notifyDataSetChanged();
            }
            trackMap.put(userId, trackList, userModel.isMadmin());
            // For an admin, the new user's first audio track is added to the merged stream; video
            // is added only when that user's page is selected.
            if (isAdmin) {
                for (QNTrackInfo track : trackList) {
                    if (track.isAudio()) {
                        List<QNMergeTrackOption> merges = new ArrayList<>();
                        merges.add(createMergeOption(track));
                        engine.setMergeStreamLayouts(merges, null);
                        break;
                    }
                }
            }
        }
        if (controlFragment != null) {
            controlFragment.updateBadge(trackMap.size());
        }
        // Repeat subscriptions do not add a second entry to the user list.
        if (userListFragment != null && !isExist) {
            LiveUserModel userModel = new LiveUserModel();
            if (userMap.containsKey(userId)) {
                userModel = userMap.get(userId);
            }
            userListFragment.addUser(new MyLiveData(userId, userModel, trackList));
        }
        ignoreEvents = false;
    }

    /**
     * The message content is parsed as JSON into a LiveUserModel; empty content, a null result or
     * a missing person id are dropped, and the message type decides the handling. Malformed JSON
     * makes Gson's fromJson throw, and that is not caught here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMsgThread(SmackMessage event) {
        if (event == null) {
            return;
        }
        String msg = event.getContent();

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LiveUserModel model = new Gson().fromJson(msg, LiveUserModel.class);
        if (model != null) {
            if (TextUtils.isEmpty(model.getPersonId())) {
                return;
            }
            handleUserMessage(event.getType(), model);
        }
    }

    /**
     * Ignored until the room is joined; afterwards the activity finishes straight away without
     * leaving the room.
     */
    @Override
    public void onKickedOut(String userId) {
        if (joined) {
            showToast(getString(R.string.kicked_out));
            finish();
        }
    }

    /**
     * Runs after the local tracks are published: joins the chat group, applies the mute flags set
     * from the room's ban state, and turns on statistics. An admin starts the merged stream with
     * their own audio and camera, keeping the camera entry so the first page change can remove it.
     */
    @Override
    public void onLocalPublished(List<QNTrackInfo> trackList) {
        joinChatRoom();
        engine.muteTracks(localTracks);
        engine.enableStatistics();
        if (isAdmin && audioTrack != null && cameraTrack != null) {
            List<QNMergeTrackOption> merges = new ArrayList<>();
            merges.add(createMergeOption(audioTrack));
            mergeOption = createMergeOption(cameraTrack);
            merges.add(mergeOption);
            engine.setMergeStreamLayouts(merges, null);
        }
    }

    /**
     * Capture stops while paused and is restarted by onResume on every resume after the first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (engine != null) {
            engine.stopCapture();
        }
    }


    @Override
    public void onCreateMergeJobSuccess(String streamID) {

    }

    /**
     * The first resume joins the room with the token and shows the local user's info; onInitViews
     * must have created the engine before this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!joinStarted) {
            joinStarted = true;
            engine.joinRoom(liveToken);
            if (controlFragment != null) {
                controlFragment.updateUserInfo(selfData);
            }
        } else {
            if (engine != null) {
                engine.startCapture();
            }
        }
    }


    @Override
    public void onAudioRouteChanged(QNAudioDevice routing) {

    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport statisticsReport) {

    }

    /**
     * Updates trackMap and the page only when the user already has a page; an unknown user id
     * changes nothing.
     */
    private void updateTrackList(String userId, List<QNTrackInfo> trackList) {
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            if (data != null && data.getUserId().equals(userId)) {
                trackMap.put(userId, trackList);
                data.setTrackList(trackList);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRemotePublished(String userId, List<QNTrackInfo> trackList) {
        updateTrackList(userId, trackList);
        if (userListFragment != null) {
            userListFragment.updateTrackList(userId, trackList);
        }
    }

    /**
     * Keeps the stored tracks whose ids are not in the unpublished list; for example, stored [a1,
     * v1] with v1 unpublished leaves [a1]. A user with no stored tracks ends up with an empty
     * list.
     */
    @Override
    public void onRemoteUnpublished(String userId, List<QNTrackInfo> trackList) {
        List<QNTrackInfo> remaining = new ArrayList<>();
        List<QNTrackInfo> oldTracks = trackMap.get(userId);
        if (oldTracks != null) {
            for (QNTrackInfo track : oldTracks) {
                boolean gone = false;
                for (QNTrackInfo removed : trackList) {
                    if (TextUtils.equals(removed.getTrackId(), track.getTrackId())) {
                        gone = true;
                        break;
                    }
                }
                if (!gone) {
                    remaining.add(track);
                }
            }
        }
        updateTrackList(userId, remaining);
        if (userListFragment != null) {
            userListFragment.updateTrackList(userId, remaining);
        }
    }

    /**
     * The error codes are grouped into four messages; only the first error opens a dialog, and
     * closing it finishes the activity.
     */
    @Override
    public void onError(int error, String message) {
        Logger.info(error + "--" + message);
        switch (error) {
            case 10001:
            case 10002:
            case 20111:
            case 10004:
            case 20100:
            case 20103:
                showErrorOnce("roomToken 错误，请重新加入房间");
                break;
            case 20500:
                showErrorOnce("发布失败，请重新加入房间发布");
                break;
            case 20110:
                showErrorOnce("服务端发生了一些问题，加入房间失败，请重试");
                break;
            default:
                showErrorOnce("发生错误 请查看");
                break;
        }
    }

    private void showErrorOnce(String message) {
        if (!errorShown) {
            errorShown = true;
            showExitDialog(message);
        }
    }

    // 501: video ban changed, 502: audio ban changed, 503: user info update
    private void handleUserMessage(int type, LiveUserModel userModel) {
        // One isBan field carries the new flag for whichever kind the type names; 1 means banned.
        boolean ban = userModel.getIsBan() == 1;
        String userId = userModel.getPersonId();
        switch (type) {
            case 501:
            case 502:
                // Ban messages for users without tracks in trackMap or without a userMap entry are
                // dropped.
                if (userId == null || !trackMap.containsKey(userId)) {
                    return;
                }
                final LiveUserModel oldModel = userMap.get(userId);
                if (oldModel == null) {
                    return;
                }
                if (type == 501) {
                    oldModel.setIsBanVideo(userModel.getIsBan());
                } else {
                    oldModel.setIsBanAudio(userModel.getIsBan());
                }
                // For the local user a ban turns the track off through the toggle methods, so the
                // engine is told of the mute; lifting a ban only updates the control bar and
                // leaves the track off. The toggles do nothing before the join.
                if (userId.equals(selfUserId)) {
                    selfData.setUserInfo(oldModel);
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 501) {
                                if (ban) {
                                    if (videoEnabled) {
                                        videoEnabled = true;
                                        toggleVideo();
                                    }
                                }
                                if (controlFragment != null) {
                                    controlFragment.setVideoBanned(ban);
                                }
                            } else {
                                if (ban) {
                                    if (audioEnabled) {
                                        audioEnabled = true;
                                        toggleAudio();
                                    }
                                }
                                if (controlFragment != null) {
                                    controlFragment.setAudioBanned(ban);
                                }
                            }
                        }
                    });
                }
                // The user list receives -1 for the kind this message does not change.
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userListFragment != null && !userListFragment.isHidden()) {
                            if (type == 501) {
                                userListFragment.updateBanState(userId, userModel.getIsBan(), -1);
                            } else {
                                userListFragment.updateBanState(userId, -1, userModel.getIsBan());
                            }
                        }
                    }
                });
                break;
            // A 503 replaces the whole userMap entry with the received model, whether or not the
            // user has tracks.
            case 503:
                userMap.put(userId, userModel);
                break;
        }

    }


    /**
     * Clears the resting flag on every page, hides the user list and restores the status bar, then
     * selects the page of userId; if no page matches, the current index stays as it was. userId
     * must not be null.
     */
    private void focusUser(String userId) {
        for (MyLiveData liveData : liveDataList) {
            liveData.setIsRest(0);
        }
        adapter.notifyDataSetChanged();
        if (userListFragment != null) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.transparentStatusBar();
            bar.init();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(userListFragment);
            transaction.commit();
            lladduser.setVisibility(View.GONE);
        }
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            if (userId.equals(data.getUserId())) {
                currentIndex = i;
                mViewPager.setCurrentItem(currentIndex, true);
                if (controlFragment != null) {
                    controlFragment.updateUserInfo(liveDataList.get(currentIndex));
                }
                break;
            }
        }
    }

}
