/*
 * Butter Knife binder for ChipDiscernResultActivity: it assigns the four view fields and wires the
 * unbind and retry views to the activity's methods. It keeps those two views so that unbind can
 * remove their listeners.
 */
package com.talverio.android.chip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class ChipDiscernResultActivity_ViewBinding implements Unbinder {
  private ChipDiscernResultActivity target;

  private View unbindClickView;
  private View retryClickView;

  public ChipDiscernResultActivity_ViewBinding(final ChipDiscernResultActivity target,
      View source) {
    this.target = target;

    target.mCode = Utils.findRequiredViewAsType(source, R.id.m, "field 'mCode'", TextView.class);
    target.mStudent = Utils.findRequiredViewAsType(source, R.id.u, "field 'mStudent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.w, "field 'unBind' and method 'unbind'");
    target.unBind = Utils.castView(view, R.id.w, "field 'unBind'", TextView.class);
    unbindClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another in the same frame,
    // so a double tap does not call unbind twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbind();
      }
    });
    // The same local view variable is reused, so the earlier view is kept in unbindClickView
    // before this lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.r, "field 'retry' and method 'retry'");
    target.retry = Utils.castView(view, R.id.r, "field 'retry'", TextView.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    ChipDiscernResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCode = null;
    target.mStudent = null;
    target.unBind = null;
    target.retry = null;

    // The listeners are cleared along with the fields, so a late click cannot reach the released
    // activity.
    unbindClickView.setOnClickListener(null);
    unbindClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
