/*
 * Connects the activity's four view fields to the inflated layout and wires its two click
 * handlers: next for the submit button and upload for the upload text. The constructor must run
 * before those fields are used, and unbind reverses everything it set.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class PracticalVideoUploadActivity_ViewBinding implements Unbinder {
  private PracticalVideoUploadActivity target;

  private View viewSubmit;

  private View viewUpload;

  public PracticalVideoUploadActivity_ViewBinding(PracticalVideoUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButton' and method 'next'");
    target.mButton = Utils.castView(view, R.id.btn_submit, "field 'mButton'", Button.class);
    viewSubmit = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'imageVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'imageUpload' and method 'upload'");
    target.imageUpload = Utils.castView(view, R.id.tv_upload, "field 'imageUpload'", TextView.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PracticalVideoUploadActivity target = this.target;
    // A second unbind throws, so it must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.imageVideo = null;
    target.imageUpload = null;
    target.mVideoPlayer = null;

    // Removing the listeners means the views no longer reach the activity through them.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
