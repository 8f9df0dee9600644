/*
 * Feeds a GracePagerAdapter from a list of MyLiveData, showing one user per page through a
 * UserTrackViewFullScreen that uses the shared QNRTCEngine. What a page shows depends on two
 * flags: a rest value of 1 forces the empty state; otherwise a non-empty user id binds that user's
 * tracks, and a dispose value of 1 then disposes the view. Clicks on any page go to the one
 * listener set through setOnItemClickListener.
 */
package com.android.smart.qndroid.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.ui.UserTrackView;
import com.android.smart.qndroid.ui.UserTrackViewFullScreen;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.qiniu.droid.rtc.QNRTCEngine;

import java.util.List;

/**
 * Pager adapter over MyLiveData: instantiateItemView inflates a page and bindItemView fills it
 * for one entry.
 */
public class LiveRoomAdapter2 extends GracePagerAdapter<MyLiveData> {
    private Context context;
    private QNRTCEngine engine;
    /**
     * Read when a click happens, not when the page is bound, so a listener set after pages exist
     * still gets their clicks; while it is null, clicks are dropped.
     */
    OnItemClickListner itemClickListener;

    public interface OnItemClickListner {
        void onItemClick(MyLiveData myLiveData);
    }

    LiveRoomAdapter2(Context context, List<MyLiveData> list, QNRTCEngine engine) {
        super(list);
        this.engine = engine;
        this.context = context;
    }

    @Override
    protected View instantiateItemView(ViewGroup container, MyLiveData data, int position) {
        // With false the view is not attached to container; the inflated layout root is returned.
        return LayoutInflater.from(this.context).inflate(R.layout.item_live_room, container, false);
    }

    @Override
    protected void bindItemView(View view, MyLiveData liveData, int position, boolean isRefresh) {
        // The item layout must hold a UserTrackViewFullScreen under this id; otherwise the cast or
        // the calls below fail.
        UserTrackViewFullScreen userTrackViewFullScreen = (UserTrackViewFullScreen) view.findViewById(R.id.user_track_view);
        // Only a rest value of exactly 1 takes this branch, which skips both the user-id check and
        // the dispose check; any other value, such as 0 or 2, goes to the else branch.
        if (liveData.getIsRest() == 1) {
            userTrackViewFullScreen.showEmpty();
        } else {
            // TextUtils.isEmpty is true for both null and "", so either one shows the empty state
            // instead of binding tracks.
            if (!TextUtils.isEmpty(liveData.getUserId())) {
                userTrackViewFullScreen.setUserTrack(this.engine, liveData, liveData.getTrackList());
            } else {
                userTrackViewFullScreen.showEmpty();
            }
            // Runs after the track or empty state has been applied, so dispose acts on the state
            // just set.
            if (liveData.getDispose() == 1) {
                userTrackViewFullScreen.dispose();
            }
        }
        userTrackViewFullScreen.setOnItemClickListener(new UserTrackView.OnItemClickListener() {
            @Override
            public void onItemClick(MyLiveData myLiveData) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(myLiveData);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListner onItemClickListner) {
        this.itemClickListener = onItemClickListner;
    }
}
