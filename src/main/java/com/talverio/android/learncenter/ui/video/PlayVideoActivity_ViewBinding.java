/*
 * Binds PlayVideoActivity's mStandardGSYVideoPlayer to the view with id u0, failing if that view
 * is absent or is not a LandLayoutVideo, and clears the field again on unbind.
 */
package com.talverio.android.learncenter.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity activity;

    public PlayVideoActivity_ViewBinding(PlayVideoActivity activity, View view) {
        this.activity = activity;
        activity.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(view, R.id.u0, "field 'mStandardGSYVideoPlayer'", LandLayoutVideo.class);
    }

    @Override
    public void unbind() {
        PlayVideoActivity activity = this.activity;
        // A second unbind throws, because the first one clears the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mStandardGSYVideoPlayer = null;
    }
}
