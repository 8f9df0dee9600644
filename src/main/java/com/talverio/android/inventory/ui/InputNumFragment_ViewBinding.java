/*
 * Connects InputNumFragment to its layout. The constructor finds six required views and stores
 * them in the fragment's fields, then gives two more views a debounced listener that calls
 * onclick. unbind undoes all of this, nulling the fields and removing both listeners.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class InputNumFragment_ViewBinding implements Unbinder {
  private InputNumFragment target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View firstButton;

  private View secondButton;

  /**
   * Like the other bindings, this constructor assigns this.target before binding the views.
   */
  public InputNumFragment_ViewBinding(final InputNumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if a view is missing or of the wrong type, naming the
    // field in its message.
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.y, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.G0, "field 'tvname'", TextView.class);
    target.tvcode = Utils.findRequiredViewAsType(source, R.id.y0, "field 'tvcode'", TextView.class);
    target.tvnum = Utils.findRequiredViewAsType(source, R.id.I0, "field 'tvnum'", TextView.class);
    target.tvbarcode = Utils.findRequiredViewAsType(source, R.id.u0, "field 'tvbarcode'", TextView.class);
    target.edtnum = Utils.findRequiredViewAsType(source, R.id.r, "field 'edtnum'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.c, "method 'onclick'");
    firstButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click listeners read this.target, which is set in the constructor.
        InputNumFragment_ViewBinding.this.target.onclick(v);
      }
    });
    // Both views route to the same onclick. DebouncingOnClickListener filters out rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.e, "method 'onclick'");
    secondButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        InputNumFragment_ViewBinding.this.target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputNumFragment target = this.target;
    // This check throws only if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvcode = null;
    target.tvnum = null;
    target.tvbarcode = null;
    target.edtnum = null;

    // Removing the listeners drops their reference to this binding before the views themselves are
    // released.
    firstButton.setOnClickListener(null);
    firstButton = null;
    secondButton.setOnClickListener(null);
    secondButton = null;
  }
}
