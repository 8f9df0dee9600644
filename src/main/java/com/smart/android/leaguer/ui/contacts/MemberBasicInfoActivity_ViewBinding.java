/*
 * Binds MemberBasicInfoActivity's name, mobile, logo and attribute list fields to views in its
 * layout; each lookup throws if the id is absent or the view type differs. unbind nulls those
 * fields and throws if the binding was already cleared.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.leaguer.R;

public class MemberBasicInfoActivity_ViewBinding implements Unbinder {
  private MemberBasicInfoActivity target;

  public MemberBasicInfoActivity_ViewBinding(MemberBasicInfoActivity target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.f0, "field 'tvname'", TextView.class);
    target.tvmobile = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tvmobile'", TextView.class);
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.p, "field 'ivlogo'", ImageView.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.O, "field 'rvlistview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberBasicInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.tvname = null;
    target.tvmobile = null;
    target.ivlogo = null;
    target.rvlistview = null;
  }
}
