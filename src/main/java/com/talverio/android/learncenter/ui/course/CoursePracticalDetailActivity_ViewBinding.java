/*
 * Wires CoursePracticalDetailActivity's views with ButterKnife: the constructor looks up each
 * required view in source by ID and stores it, cast to its declared type, in the activity's
 * fields. The reupload row also gets a debouncing click listener that calls reupload. unbind
 * clears the fields and that listener, and a second call throws because target has already been
 * cleared.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

public class CoursePracticalDetailActivity_ViewBinding implements Unbinder {
  private CoursePracticalDetailActivity target;

  private View reuploadView;

  @UiThread
  public CoursePracticalDetailActivity_ViewBinding(final CoursePracticalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.cover_player, "field 'mPlayer'", CoverPlayer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTextView'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatus'", ImageView.class);
    // The same view fills mRlReupload and gets the click listener, and it is kept in reuploadView
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_reupload, "field 'mRlReupload' and method 'reupload'");
    target.mRlReupload = Utils.castView(view, R.id.rl_reupload, "field 'mRlReupload'", RelativeLayout.class);
    reuploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reupload();
      }
    });
    target.feedback = Utils.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'mAudioLayout'", AudioLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePracticalDetailActivity target = this.target;
    // target is cleared after the first unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mRecyclerView = null;
    target.mTextView = null;
    target.mStatus = null;
    target.mRlReupload = null;
    target.feedback = null;
    target.mAudioLayout = null;

    // Detaching the listener stops clicks from reaching the activity once it has been unbound.
    reuploadView.setOnClickListener(null);
    reuploadView = null;
  }
}
