/*
 * Uses ButterKnife to bind three views found under a root view into LiveRoomActivity fields, and
 * to null them again on unbind. target holds the activity from construction until unbind clears
 * it, so a second unbind reaches the IllegalStateException.
 */
package com.android.smart.qndroid.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.smart.qndroid.R;
import com.lancewu.graceviewpager.GraceViewPager;

public class LiveRoomActivity_ViewBinding implements Unbinder {
    private LiveRoomActivity target;

    public LiveRoomActivity_ViewBinding(LiveRoomActivity liveRoomActivity, View view) {
        this.target = liveRoomActivity;
        // Each lookup fails if the id is absent or the view has another type. The quoted field
        // name is used in that failure's message.
        liveRoomActivity.lltip = Utils.findRequiredViewAsType(view, R.id.ll_tip, "field 'lltip'", LinearLayout.class);
        liveRoomActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", GraceViewPager.class);
        liveRoomActivity.lladduser = Utils.findRequiredViewAsType(view, R.id.ll_add_user, "field 'lladduser'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveRoomActivity liveRoomActivity = this.target;
        if (liveRoomActivity != null) {
            this.target = null;
            liveRoomActivity.lltip = null;
            liveRoomActivity.mViewPager = null;
            liveRoomActivity.lladduser = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
