/*
 * Wires StudentSignActivity to its layout: the constructor finds the list view and the four action
 * buttons, stores them in the activity's fields and routes each button's clicks to onViewClicked.
 * unbind undoes this by clearing the fields and detaching the listeners, and it throws if it is
 * called a second time.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentSignActivity_ViewBinding implements Unbinder {
  private StudentSignActivity target;

  /**
   * Each button is kept here as well as in the activity, so unbind can still remove its click
   * listener after the activity's fields have been cleared.
   */
  private View tvAskOffView;

  private View tvNotArriveView;

  private View tvSignOutView;

  private View tvSignInView;

  @UiThread
  public StudentSignActivity_ViewBinding(final StudentSignActivity target, View source) {
    this.target = target;

    View view;
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a TextView. The quoted text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ask_off, "field 'tvAskOff' and method 'onViewClicked'");
    target.tvAskOff = Utils.castView(view, R.id.tv_ask_off, "field 'tvAskOff'", TextView.class);
    tvAskOffView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, before the main
    // thread has moved on, so a burst of taps reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_arrive, "field 'tvNotArrive' and method 'onViewClicked'");
    target.tvNotArrive = Utils.castView(view, R.id.tv_not_arrive, "field 'tvNotArrive'", TextView.class);
    tvNotArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut' and method 'onViewClicked'");
    target.tvSignOut = Utils.castView(view, R.id.tv_sign_out, "field 'tvSignOut'", TextView.class);
    tvSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'");
    target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSignActivity target = this.target;
    // Setting target to null first makes any later unbind call fail instead of detaching listeners
    // from views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSign = null;
    target.tvAskOff = null;
    target.tvNotArrive = null;
    target.tvSignOut = null;
    target.tvSignIn = null;

    tvAskOffView.setOnClickListener(null);
    tvAskOffView = null;
    tvNotArriveView.setOnClickListener(null);
    tvNotArriveView = null;
    tvSignOutView.setOnClickListener(null);
    tvSignOutView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
  }
}
