/*
 * Binds a lesson video fragment to its layout. The constructor finds the video player, name text,
 * button and upload container in the source view and stores each one on the fragment. It also
 * attaches a debounced click listener that forwards taps on the name text to the fragment's
 * onmclick. unbind reverses this by nulling the fields and detaching the listener. It may run only
 * once: a second call finds target null and throws.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class LessonWorkVideoFragment_ViewBinding implements Unbinder {
  private LessonWorkVideoFragment target;

  /**
   * Kept so unbind can remove the click listener from this exact view after the fragment's own
   * field has been cleared.
   */
  private View tvupnameView;

  public LessonWorkVideoFragment_ViewBinding(final LessonWorkVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.t, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.j2, "field 'tvupname' and method 'onmclick'");
    target.tvupname = Utils.castView(view, R.id.j2, "field 'tvupname'", TextView.class);
    tvupnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    target.reBtn = Utils.findRequiredViewAsType(source, R.id.y0, "field 'reBtn'", Button.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.h0, "field 'll_upload'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LessonWorkVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;

    tvupnameView.setOnClickListener(null);
    tvupnameView = null;
  }
}
