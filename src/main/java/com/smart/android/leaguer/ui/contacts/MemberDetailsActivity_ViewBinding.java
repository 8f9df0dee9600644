/*
 * Finds the avatar, name and mobile views and the organize list in the source view and stores them
 * in the target activity's fields. Avatar taps go to onclcik through a debouncing listener. unbind
 * clears those fields and the click listener, and a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

/**
 * Binds the four views; the avatar ivlogo is also the click target for onclcik.
 */
public class MemberDetailsActivity_ViewBinding implements Unbinder {
  private MemberDetailsActivity target;
  /**
   * This field is kept only so that unbind can detach the click listener from the avatar view.
   */
  private View viewIvlogo;

  public MemberDetailsActivity_ViewBinding(final MemberDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source view, so the layout must contain
    // every bound id.
    view = Utils.findRequiredView(source, R.id.p, "field 'ivlogo' and method 'onclcik'");
    target.ivlogo = Utils.castView(view, R.id.p, "field 'ivlogo'", ImageView.class);
    viewIvlogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclcik(v);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.f0, "field 'tvname'", TextView.class);
    target.tvmobile = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tvmobile'", TextView.class);
    target.rvorg = Utils.findRequiredViewAsType(source, R.id.P, "field 'rvorg'", LQRRecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvmobile = null;
    target.rvorg = null;

    viewIvlogo.setOnClickListener(null);
    viewIvlogo = null;
  }
}
