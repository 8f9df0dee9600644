/*
 * Connects the dialog fragment's title, reason field and confirm button to views found under a
 * given root, and routes clicks on the confirm button and the R.id.f1 view to its onClick. unbind
 * clears those fields and listeners and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class ApprovalConfirmDialogFragment_ViewBinding implements Unbinder {
  private ApprovalConfirmDialogFragment target;

  /**
   * Kept so unbind can detach the click listeners after the target fields are cleared.
   */
  private View viewBtndo;

  private View viewDismiss;

  public ApprovalConfirmDialogFragment_ViewBinding(final ApprovalConfirmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the quoted description if a view is absent from the
    // source layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.E1, "field 'title'", TextView.class);
    target.edtcontent = Utils.findRequiredViewAsType(source, R.id.t, "field 'edtcontent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.g, "field 'btndo' and method 'onClick'");
    target.btndo = Utils.castView(view, R.id.g, "field 'btndo'", Button.class);
    viewBtndo = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f1, "method 'onClick'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalConfirmDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edtcontent = null;
    target.btndo = null;

    viewBtndo.setOnClickListener(null);
    viewBtndo = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
