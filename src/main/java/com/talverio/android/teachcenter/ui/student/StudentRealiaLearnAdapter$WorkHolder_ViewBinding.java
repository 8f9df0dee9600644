/*
 * ButterKnife binding for the student work row holder. The constructor fills the holder's name
 * label and three action labels, and attaches a debounced click listener to each action view.
 * unbind() clears the holder fields and removes those listeners.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentRealiaLearnAdapter$WorkHolder_ViewBinding implements Unbinder {
  /**
   * Read inside each listener, so clicks go to the holder given to the constructor.
   */
  private StudentRealiaLearnAdapter$WorkHolder target;

  /**
   * The binding keeps its own references to the three clickable views so unbind() can remove their
   * listeners even after the holder's fields are cleared.
   */
  private View operate1;

  private View operate2;

  private View operate3;

  /**
   * Stores the holder as the target used by the click handlers and unbind.
   */
  public StudentRealiaLearnAdapter$WorkHolder_ViewBinding(StudentRealiaLearnAdapter$WorkHolder holder,
      View source) {
    this.target = holder;
    holder.workName = Utils.findRequiredViewAsType(source, R.id.k7, "field 'workName'", TextView.class);
    View view;
    // A required lookup that fails raises an error naming both the field and the method bound to
    // this ID. Here view b6 fills field operate1 and triggers method operate.
    view = Utils.findRequiredView(source, R.id.b6, "field 'operate1' and method 'operate'");
    holder.operate1 = Utils.castView(view, R.id.b6, "field 'operate1'", TextView.class);
    operate1 = view;
    // Debounced listener: each click calls the holder method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.operate(clickedView);
      }
    });
    // View c6 fills field operate2 and triggers operate1, so each field name runs one ahead of its
    // method name.
    view = Utils.findRequiredView(source, R.id.c6, "field 'operate2' and method 'operate1'");
    holder.operate2 = Utils.castView(view, R.id.c6, "field 'operate2'", TextView.class);
    operate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.operate1(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.d6, "field 'operate3' and method 'operate2'");
    holder.operate3 = Utils.castView(view, R.id.d6, "field 'operate3'", TextView.class);
    operate3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.operate2(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StudentRealiaLearnAdapter$WorkHolder target = this.target;
    // Throws if the target field is null; otherwise the rest of unbind clears every binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workName = null;
    target.operate1 = null;
    target.operate2 = null;
    target.operate3 = null;

    // Removing the listeners stops clicks on recycled views from reaching the holder after it is
    // unbound.
    operate1.setOnClickListener(null);
    operate1 = null;
    operate2.setOnClickListener(null);
    operate2 = null;
    operate3.setOnClickListener(null);
    operate3 = null;
  }
}
