/*
 * Finds the SpeedPlayer by id in the given source view and stores it in the activity's player
 * field, failing at once if it is missing or of another type. unbind clears that field and throws
 * if called a second time.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

public class PlayerLandscapeActivity_ViewBinding implements Unbinder {
  private PlayerLandscapeActivity target;

  public PlayerLandscapeActivity_ViewBinding(PlayerLandscapeActivity target, View source) {
    this.target = target;

    target.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.u0, "field 'mStandardGSYVideoPlayer'", SpeedPlayer.class);
  }

  @Override
  public void unbind() {
    PlayerLandscapeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandardGSYVideoPlayer = null;
  }
}
