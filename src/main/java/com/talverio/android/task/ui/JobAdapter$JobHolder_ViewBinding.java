/*
 * Fills the eight view fields of a JobAdapter.JobHolder from a row view by id, and nulls them
 * again on unbind. The holder is kept only until the first unbind, and a second call throws
 * IllegalStateException.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.SwipeListLayout;
import com.talverio.android.task.R;

public class JobAdapter$JobHolder_ViewBinding implements Unbinder {
  private JobAdapter.JobHolder target;

  public JobAdapter$JobHolder_ViewBinding(JobAdapter.JobHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is of another type, so the
    // row layout must contain all eight.
    target.mJobName = Utils.findRequiredViewAsType(source, R.id.q0, "field 'mJobName'", TextView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.v, "field 'mImageIcon'", ImageView.class);
    target.mJobTime = Utils.findRequiredViewAsType(source, R.id.s0, "field 'mJobTime'", TextView.class);
    target.mJobStatus = Utils.findRequiredViewAsType(source, R.id.r0, "field 'mJobStatus'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.U, "field 'mRelativeLayout'", RelativeLayout.class);
    target.iv_job_urgent = Utils.findRequiredViewAsType(source, R.id.y, "field 'iv_job_urgent'", ImageView.class);
    target.sll_main = Utils.findRequiredViewAsType(source, R.id.e0, "field 'sll_main'", SwipeListLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.A0, "field 'tv_top'", TextView.class);
  }

  @Override
  public void unbind() {
    JobAdapter.JobHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mJobName = null;
    target.mImageIcon = null;
    target.mJobTime = null;
    target.mJobStatus = null;
    target.mRelativeLayout = null;
    target.iv_job_urgent = null;
    target.sll_main = null;
    target.tv_top = null;
  }
}
