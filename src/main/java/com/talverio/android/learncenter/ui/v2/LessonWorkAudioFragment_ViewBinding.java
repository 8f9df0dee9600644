/*
 * Binds five of LessonWorkAudioFragment's views by id and sends taps on the upload label and the
 * redo button to the same onmclick. Each lookup throws if its id is missing from source. unbind
 * must be called exactly once to drop the fields and detach both listeners.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView;
import com.talverio.android.learncenter.R;

public class LessonWorkAudioFragment_ViewBinding implements Unbinder {
  private LessonWorkAudioFragment target;

  /**
   * Kept apart from the fragment fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View tvupnameView;

  private View reBtnView;

  public LessonWorkAudioFragment_ViewBinding(final LessonWorkAudioFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.j2, "field 'tvupname' and method 'onmclick'");
    target.tvupname = Utils.castView(view, R.id.j2, "field 'tvupname'", TextView.class);
    tvupnameView = view;
    // Both click targets share onmclick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.y0, "field 'reBtn' and method 'onmclick'");
    target.reBtn = Utils.castView(view, R.id.y0, "field 'reBtn'", Button.class);
    reBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.h0, "field 'll_upload'", RelativeLayout.class);
    target.llaudio = Utils.findRequiredViewAsType(source, R.id.k0, "field 'llaudio'", RelativeLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.d, "field 'audioView'", AudioPlayView.class);
  }

  @Override
  public void unbind() {
    LessonWorkAudioFragment target = this.target;
    // A second call throws; this.target is cleared before the fields so the check stays reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;
    target.llaudio = null;
    target.audioView = null;

    // Clearing the listeners drops the anonymous classes that captured the fragment.
    tvupnameView.setOnClickListener(null);
    tvupnameView = null;
    reBtnView.setOnClickListener(null);
    reBtnView = null;
  }
}
