/*
 * Connects QuestionCenterActivity to its layout through ButterKnife: the constructor looks up the
 * tag list and the search entry in the source view, and unbind releases both.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.electroniclesson.R;

public class QuestionCenterActivity_ViewBinding implements Unbinder {
  private QuestionCenterActivity target;

  private View searchEntryView;

  public QuestionCenterActivity_ViewBinding(final QuestionCenterActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onmclick'");
    searchEntryView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onmclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionCenterActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tags = null;

    // Detaching the listener drops the search view's reference to the activity.
    searchEntryView.setOnClickListener(null);
    searchEntryView = null;
  }
}
