/*
 * Binds RecordAudioActivity's view fields to views found by id in the source view. It also routes
 * record-button clicks to onViewClicked through a debouncing listener.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RecordAudioActivity_ViewBinding implements Unbinder {
  private RecordAudioActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View btRecordView;

  public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
    this.target = target;

    View view;
    target.tvindex = Utils.findRequiredViewAsType(source, R.id.tvindex, "field 'tvindex'", TextView.class);
    target.klistview = Utils.findRequiredViewAsType(source, R.id.klistview, "field 'klistview'", RecyclerView.class);
    target.alistview = Utils.findRequiredViewAsType(source, R.id.alistview, "field 'alistview'", RecyclerView.class);
    // The bt_record view is fetched once and used twice: it is cast into the btRecord field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.bt_record, "field 'btRecord' and method 'onViewClicked'");
    target.btRecord = Utils.castView(view, R.id.bt_record, "field 'btRecord'", Button.class);
    btRecordView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSoundSize = Utils.findRequiredViewAsType(source, R.id.tv_sound_size, "field 'tvSoundSize'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
    target.timer_cover = Utils.findRequiredViewAsType(source, R.id.timer_cover, "field 'timer_cover'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvindex = null;
    target.klistview = null;
    target.alistview = null;
    target.btRecord = null;
    target.tvState = null;
    target.tvSoundSize = null;
    target.mTimer = null;
    target.timer_cover = null;

    btRecordView.setOnClickListener(null);
    btRecordView = null;
  }
}
