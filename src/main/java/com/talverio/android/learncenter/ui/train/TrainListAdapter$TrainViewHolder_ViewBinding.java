/*
 * Connects a training row holder to its row view. Four fields are looked up by id and type, and
 * the operate view is both stored in a field and wired to the holder's start method through a
 * debouncing click listener. unbind clears the fields, removes that listener, and can succeed only
 * once.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TrainListAdapter$TrainViewHolder_ViewBinding implements Unbinder {
  private TrainListAdapter$TrainViewHolder holder;

  private View clickedView;

  public TrainListAdapter$TrainViewHolder_ViewBinding(final TrainListAdapter$TrainViewHolder holder,
      View source) {
    this.holder = holder;

    holder.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    holder.mTrainName = Utils.findRequiredViewAsType(source, R.id.train_name, "field 'mTrainName'", TextView.class);
    holder.mTrainDate = Utils.findRequiredViewAsType(source, R.id.train_date, "field 'mTrainDate'", TextView.class);
    holder.mTrainStatus = Utils.findRequiredViewAsType(source, R.id.train_status, "field 'mTrainStatus'", ImageView.class);
    // The operate view is fetched once and then cast, because the same instance serves both the
    // field and the click listener.
    View view = Utils.findRequiredView(source, R.id.operate, "field 'mOperate' and method 'start'");
    holder.mOperate = Utils.castView(view, R.id.operate, "field 'mOperate'", TextView.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.start(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainListAdapter$TrainViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageBg = null;
    holder.mTrainName = null;
    holder.mTrainDate = null;
    holder.mTrainStatus = null;
    holder.mOperate = null;

    // Detaching the listener stops later clicks from reaching a holder whose fields are now null.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
