/*
 * Shows a two-column grid of 21 generated rooms. Each time scrolling stops, it marks up to four
 * rooms, starting at the stored first position, with isAdmin 1, and only marked rows get a
 * UserTrackView. onScrolled keeps two positions from the grid layout manager in public fields. The
 * idle handler reads them, resets every flag in the shared roomList and rebinds the whole list.
 * initView also reads the room passed in the intent, closing the activity if it is missing, and
 * takes RoomActivity's RTC engine, which onDestroy destroys. Of the RTC callbacks, only room-state
 * changes do anything, by showing toasts.
 */
package com.android.smart.qndroid.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.R$id;
import com.android.smart.qndroid.R$layout;
import com.android.smart.qndroid.R$string;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.ui.UserTrackView;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LiveUserListActivity extends BaseActivity implements QNRTCEngineEventListener {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private QNRTCEngine engine;
    private ArrayList<LiveRoomModel> roomList;
    private LiveRoomModel room;
    private String roomName;
    /**
     * Written by onScrolled and read when scrolling goes idle. Both start at 0, so an idle event
     * before any scroll gives a count of 0 and marks no room.
     */
    public int firstVisibleItem = 0;
    public int lastVisibleItem = 0;
    private RecyclerAdapter adapter;


    /**
     * Grid adapter over roomList. It sets each row's title and click target, and adds a new
     * UserTrackView only for rooms whose isAdmin is 1.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemViewHolder> {
        /**
         * Same list object as roomList, so flags changed by the scroll listener appear after
         * notifyDataSetChanged without a new adapter.
         */
        private ArrayList<LiveRoomModel> items;
        View.OnClickListener clickListener;

        public RecyclerAdapter(ArrayList<LiveRoomModel> items) {
            this.items = items;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public View container;
            private LinearLayout videoContainer;

            public ItemViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R$id.title);
                container = itemView.findViewById(R$id.container);
                videoContainer = itemView.findViewById(R$id.video_container);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final LiveRoomModel item = items.get(position);
            holder.title.setText("Just Video " + item.getRoomName());
            // The room is stored as the container's tag, so a click handler can read it back from
            // the clicked view.
            holder.container.setTag(item);
            holder.container.setOnClickListener(clickListener);
            // Clears any views left from the item this recycled holder showed before, so a reused
            // holder for an unflagged room shows no leftover track view.
            holder.videoContainer.removeAllViews();
            if (item.getIsAdmin() == 1) {
                // A new UserTrackView is created on every bind of a flagged room, so each
                // notifyDataSetChanged rebuilds them.
                final UserTrackView userTrackView = new UserTrackView(holder.videoContainer.getContext());
                holder.videoContainer.addView(userTrackView);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_live_user, parent, false);
            return new ItemViewHolder(view);

        }



    }

    /**
     * Builds a fixed list of 21 rooms named "0name" to "20name"; every other field keeps its
     * LiveRoomModel default.
     */
    private ArrayList<LiveRoomModel> createRoomList() {
        ArrayList<LiveRoomModel> myRoomList = new ArrayList<>();
        for (int i = 0; i < 21; ++i) {
            LiveRoomModel room = new LiveRoomModel();
            room.setRoomName(i + "name");
            myRoomList.add(room);
        }
        return myRoomList;
    }

    @Override
    protected int getLayoutId() {
        return R$layout.activity_live_user_list;
    }


    @Override
    public void initView() {
        super.initView();
        // Taken from a static field on RoomActivity rather than created here, so it can be null;
        // onDestroy checks for that.
        engine = RoomActivity.rtcEngine;
        recyclerView = findViewById(R$id.recycler_view);
        roomList = createRoomList();
        prepareLayout();
        // Two spans, so row n holds positions 2n and 2n+1.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter(roomList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("onScrollStateChanged", "拖动");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("onScrollStateChanged", "停止滚动");

                        // Clears the flag on every room first, so after this idle event only the
                        // rooms marked below carry it.
                        for (LiveRoomModel room : roomList) {
                            room.setIsAdmin(0);
                        }

                        // Example: stored values 2 and 9 give min(7, 4) = 4, so rooms 2 to 5 are
                        // marked. Values 3 and 5 give 2, marking rooms 3 and 4 only. A difference
                        // of 0 or less marks none.
                        int j = Math.min((lastVisibleItem - firstVisibleItem), 4);
                        for (int i = 0; i < j; i++) {
                            // Since i < lastVisibleItem - firstVisibleItem, the index stays below
                            // lastVisibleItem and is in range whenever the stored values are valid
                            // positions.
                            roomList.get(firstVisibleItem + i).setIsAdmin(1);
                        }
                        // Rebinds every row, so onBindViewHolder adds or removes track views to
                        // match the new flags.
                        adapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e("onScrollStateChanged", "惯性滑动");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because initView installs a GridLayoutManager on this
                // RecyclerView.
                GridLayoutManager g = (GridLayoutManager) recyclerView.getLayoutManager();
                // onScrolled can fire many times in one gesture; only the last pair stored before
                // the idle event is used.
                firstVisibleItem = g.i2();
                lastVisibleItem = g.l2();

                Log.e("onScrolled", firstVisibleItem + "," + lastVisibleItem);
            }
        });




        //手机屏幕宽高获取
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // The caller must pass the room as serializable extra "obj". Without it, the activity
        // shows an error toast and closes, although the grid and scroll listener above are already
        // set up.
        room = (LiveRoomModel) getIntent().getSerializableExtra("obj");


        if (room == null) {
            showToast("进入直播间出错");
            finish();
            return;
        }
        room.getLiveToken();
        // Kept for the CONNECTING toast, which formats this name into its message.
        this.roomName = room.getRoomName();
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(GlobalInfo.getInstance().loadUserId());
        String userId = builder.toString();

        if (room.getIsAdmin() == 1) {


        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the engine taken in initView and clears only this activity's reference; the
        // null check covers a null RoomActivity.rtcEngine.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }



    //房间状态发生变化
    @Override
    public void onRoomStateChanged(QNRoomState state) {
        Log.i("liveuserlist", "onRoomStateChanged:" + state.name());
        // RECONNECTED reuses the connected message, and CONNECTING formats roomName into its text;
        // any state not listed here shows no toast.
        switch (state) {
            case RECONNECTING:
                showToast(getString(R$string.reconnecting));
                break;
            case CONNECTED:
                showToast(getString(R$string.connected));
                break;
            case RECONNECTED:
                showToast(getString(R$string.connected));
                break;
            case CONNECTING:
                showToast(getString(R$string.connecting, roomName));
                break;
        }
    }

    //音频路由发生变化
    @Override
    public void onAudioRouteChanged(QNAudioDevice device) {

    }


    //远端用户加入房间
    @Override
    public void onRemoteUserJoined(String remoteUserId, String userData) {

    }

    //远端用户离开房间
    @Override
    public void onRemoteUserLeft(String remoteUserId) {

    }


    //远端用户或自身被踢出房间
    @Override
    public void onKickedOut(String userId) {

    }


    //远端用户取消发布音视频
    @Override
    public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {

    }


    //订阅回调
    @Override
    public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {

    }

    //远端用户静音
    @Override
    public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {

    }

    //音视频统计信息回调
    @Override
    public void onStatisticsUpdated(QNStatisticsReport statisticsReport) {

    }

    //音视频发生错误回调
    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    //合流任务创建成功回调
    @Override
    public void onCreateMergeJobSuccess(String streamId) {

    }


    @Override
    public void onRemotePublished(String remoteUserId, List<QNTrackInfo> list) {

    }


    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {

    }
}
