/*
 * Binds the discern dialog's views and clicks when it is created, and undoes this in unbind. The
 * constructor fills the dialog's three view fields and attaches the next and close click handlers.
 * It keeps both clicked views, so unbind can detach the listeners.
 */
package com.talverio.android.chip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

/**
 * ButterKnife's binding of the discern dialog: the image, tip and next views, and the close and
 * next clicks.
 */
public class CodeDiscernDialog_ViewBinding implements Unbinder {
  private CodeDiscernDialog target;

  private View closeView;

  private View nextView;

  public CodeDiscernDialog_ViewBinding(final CodeDiscernDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw when the id is missing from the layout, naming the
    // field in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.discern_image, "field 'mImageView'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.discern_tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discern_next, "field 'mNext' and method 'next'");
    target.mNext = Utils.castView(view, R.id.discern_next, "field 'mNext'", TextView.class);
    nextView = view;
    // With DebouncingOnClickListener, rapid repeated taps on next call next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discern_close, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CodeDiscernDialog target = this.target;
    // unbind can run once only; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTip = null;
    target.mNext = null;

    // Removing the listeners drops the views' references to the dialog once it is gone.
    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
