/*
 * ButterKnife-style binder for DoingCheckStockActivity. It fills the activity's eight view fields
 * from the source tree and sends btndo clicks to the no-argument onclick(). unbind() nulls those
 * fields and detaches the listener, and it may be called only once.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class DoingCheckStockActivity_ViewBinding implements Unbinder {
  private DoingCheckStockActivity target;

  /**
   * Only the button gets a listener, so it is the only view this binder keeps.
   */
  private View btndoView;

  public DoingCheckStockActivity_ViewBinding(final DoingCheckStockActivity target, View source) {
    this.target = target;

    View view;
    // These ids must match the activity's @BindView ids. findRequiredViewAsType throws if a view
    // is missing or has a different type.
    target.unread_listview = Utils.findRequiredViewAsType(source, R.id.U0, "field 'unread_listview'", com.lqr.recyclerview.LQRRecyclerView.class);
    target.tvunreadnum = Utils.findRequiredViewAsType(source, R.id.S0, "field 'tvunreadnum'", TextView.class);
    target.read_listview = Utils.findRequiredViewAsType(source, R.id.X, "field 'read_listview'", com.lqr.recyclerview.LQRRecyclerView.class);
    target.tvreadnum = Utils.findRequiredViewAsType(source, R.id.K0, "field 'tvreadnum'", TextView.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.z, "field 'ivsearch'", ImageView.class);
    target.ivcheck = Utils.findRequiredViewAsType(source, R.id.w, "field 'ivcheck'", ImageView.class);
    target.tvcheck = Utils.findRequiredViewAsType(source, R.id.x0, "field 'tvcheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.j, "field 'btndo' and method 'onclick'");
    target.btndo = Utils.castView(view, R.id.j, "field 'btndo'", Button.class);
    btndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View, so the clicked view is not passed on.
        target.onclick();
      }
    });
  }

  @Override
  public void unbind() {
    DoingCheckStockActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind() fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unread_listview = null;
    target.tvunreadnum = null;
    target.read_listview = null;
    target.tvreadnum = null;
    target.ivsearch = null;
    target.ivcheck = null;
    target.tvcheck = null;
    target.btndo = null;

    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
