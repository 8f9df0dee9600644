/*
 * Binds the fragment's five annotated view fields by id from the root view. It also routes clicks
 * on the group banner to onmclick through a debouncing listener. unbind nulls those fields and
 * removes that click listener.
 */
package com.smart.android.leaguer.ui.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View viewLlroot;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.j0, "field 'tvtitle'", TextView.class);
    target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.F, "field 'mRvContacts'", LQRRecyclerView.class);
    // The view is found once as a plain View so the same reference serves both the field cast and
    // the click wiring.
    view = Utils.findRequiredView(source, R.id.v, "field 'llroot' and method 'onmclick'");
    target.llroot = Utils.castView(view, R.id.v, "field 'llroot'", LinearLayout.class);
    viewLlroot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onmclick(clicked);
      }
    });
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.p, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.f0, "field 'tvname'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.mRvContacts = null;
    target.llroot = null;
    target.ivlogo = null;
    target.tvname = null;

    viewLlroot.setOnClickListener(null);
    viewLlroot = null;
  }
}
