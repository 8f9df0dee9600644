/*
 * Binds two clickable text views of a PrepareActivity from a root view and sends their clicks to
 * the activity's onViewClicked. The constructor finds each view by id, stores it in the activity's
 * field and in a private field here, and attaches a debounced click listener. unbind clears the
 * activity's fields, then detaches and drops the listeners, and works only once.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class PrepareActivity_ViewBinding implements Unbinder {
  private PrepareActivity target;

  /**
   * Kept here so unbind can still detach the listener after the activity's own field has been set
   * to null.
   */
  private View viewTvYear;

  private View viewTvWeek;

  public PrepareActivity_ViewBinding(final PrepareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.l7, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.l7, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.j7, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.j7, "field 'tvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PrepareActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvWeek = null;

    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
  }
}
