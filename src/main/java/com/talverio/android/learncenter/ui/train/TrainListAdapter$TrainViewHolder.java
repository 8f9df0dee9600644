/*
 * Declares the row holder for a training list, with an image background, name, date, status image
 * and an operate text view. A click on that operate view is routed to start.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.bean.NewTrain;

abstract class TrainListAdapter$TrainViewHolder extends MyNiuBAdapter.MyViewHolder<NewTrain> {
  @BindView(2131427518)ImageView imageBg;
  @BindView(2131427859)TextView mTrainName;
  @BindView(2131427857)TextView mTrainDate;
  @BindView(2131427531)ImageView mTrainStatus;
  @BindView(2131427830)TextView mOperate;

  protected TrainListAdapter$TrainViewHolder() {
    super(null);
  }

  @OnClick(2131427830)
  void start(View view) {
    throw null;
  }
}
