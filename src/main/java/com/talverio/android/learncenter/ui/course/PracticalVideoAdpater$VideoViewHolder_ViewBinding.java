/*
 * Binds the video_player view of one PracticalVideoAdpater row to the holder's
 * mStandardGSYVideoPlayer field as a CoverPlayer, and clears it on unbind. findRequiredViewAsType
 * throws when the row lacks that id, and a second unbind throws because target is already null.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

public class PracticalVideoAdpater$VideoViewHolder_ViewBinding implements Unbinder {
  private PracticalVideoAdpater.VideoViewHolder target;

  public PracticalVideoAdpater$VideoViewHolder_ViewBinding(PracticalVideoAdpater.VideoViewHolder target,
      View source) {
    this.target = target;

    target.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mStandardGSYVideoPlayer'", CoverPlayer.class);
  }

  @Override
  public void unbind() {
    PracticalVideoAdpater.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandardGSYVideoPlayer = null;
  }
}
