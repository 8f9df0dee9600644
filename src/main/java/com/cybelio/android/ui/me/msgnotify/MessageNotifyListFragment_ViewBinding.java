/*
 * Connects a MessageNotifyListFragment to its layout in the Butter Knife style. The constructor
 * looks up the bottom bar and two text actions in the given root view and stores them in the
 * fragment's fields. It routes clicks on both actions to the fragment's single onClick method.
 * unbind reverses every step. The constructor needs the root view to exist already, and unbind may
 * run only once, because a second call throws.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class MessageNotifyListFragment_ViewBinding implements Unbinder {
  private MessageNotifyListFragment target;

  /**
   * Kept beside the fragment's field so that unbind has its own handle for detaching the click
   * listener.
   */
  private View tvdoreadView;

  private View tvdoDelView;

  public MessageNotifyListFragment_ViewBinding(final MessageNotifyListFragment target,
      View source) {
    this.target = target;

    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", RelativeLayout.class);
    View view;
    // Both actions call the same onClick, so the fragment must tell them apart by the id of the
    // view it receives. A missing view throws with this description.
    view = Utils.findRequiredView(source, R.id.tvdoread, "field 'tvdoread' and method 'onClick'");
    target.tvdoread = Utils.castView(view, R.id.tvdoread, "field 'tvdoread'", TextView.class);
    tvdoreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdoDel, "field 'tvdoDel' and method 'onClick'");
    target.tvdoDel = Utils.castView(view, R.id.tvdoDel, "field 'tvdoDel'", TextView.class);
    tvdoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llbottom = null;
    target.tvdoread = null;
    target.tvdoDel = null;

    tvdoreadView.setOnClickListener(null);
    tvdoreadView = null;
    tvdoDelView.setOnClickListener(null);
    tvdoDelView = null;
  }
}
