/*
 * Looks up the four views of one test-list row by id and stores them in the row holder's fields,
 * each lookup failing at once if the view is missing or has the wrong type. unbind clears those
 * fields again and can run only once per binding.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LearnTestListAdapter$TestHoder_ViewBinding implements Unbinder {
  private LearnTestListAdapter.TestHoder target;

  public LearnTestListAdapter$TestHoder_ViewBinding(LearnTestListAdapter.TestHoder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.K, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.E1, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.G1, "field 'mStatus'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.l1, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnTestListAdapter.TestHoder target = this.target;
    // Reading the target first and then clearing it makes a second unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.mStatus = null;
    target.more = null;
  }
}
