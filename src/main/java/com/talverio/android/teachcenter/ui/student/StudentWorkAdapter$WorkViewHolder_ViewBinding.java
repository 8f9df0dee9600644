/*
 * Fills the holder's view fields from a source view and forwards clicks on five of them to the
 * holder's handlers through debounced listeners, and unbind undoes both. Views that got a listener
 * are kept in the private fields so unbind can detach it. The constructor binds once, and unbind
 * may run only once: a second call finds target null and throws.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentWorkAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  private StudentWorkAdapter$WorkViewHolder target;

  /**
   * Each of these five fields exists only so unbind can remove the click listener set on that
   * view.
   */
  private View viewOperate1;

  private View viewOperate2;

  private View viewOperate3;

  private View viewImageDelete;

  private View viewImageArrow;

  public StudentWorkAdapter$WorkViewHolder_ViewBinding(StudentWorkAdapter$WorkViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes ButterKnife throw, and the quoted text names
    // the field in the message.
    target.workName = Utils.findRequiredViewAsType(source, R.id.k7, "field 'workName'", TextView.class);
    // A view with both a field and a click handler is found once, then cast for the field and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.b6, "field 'operate1' and method 'operate'");
    target.operate1 = Utils.castView(view, R.id.b6, "field 'operate1'", TextView.class);
    viewOperate1 = view;
    // The debouncing listener ignores a click that closely follows another, so a rapid double tap
    // calls operate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c6, "field 'operate2' and method 'operate1'");
    target.operate2 = Utils.castView(view, R.id.c6, "field 'operate2'", TextView.class);
    viewOperate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d6, "field 'operate3' and method 'operate2'");
    target.operate3 = Utils.castView(view, R.id.d6, "field 'operate3'", TextView.class);
    viewOperate3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b1, "field 'imageDelete' and method 'delete'");
    target.imageDelete = Utils.castView(view, R.id.b1, "field 'imageDelete'", ImageView.class);
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Y0, "field 'image_arrow' and method 'updown'");
    target.image_arrow = Utils.castView(view, R.id.Y0, "field 'image_arrow'", ImageView.class);
    viewImageArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updown(p0);
      }
    });
    // These two views have no click handler, so no view field is kept for them.
    target.laddpic = Utils.findRequiredViewAsType(source, R.id.U1, "field 'laddpic'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.C4, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentWorkAdapter$WorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.workName = null;
    target.operate1 = null;
    target.operate2 = null;
    target.operate3 = null;
    target.imageDelete = null;
    target.image_arrow = null;
    target.laddpic = null;
    target.tvDuration = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from the views.
    viewOperate1.setOnClickListener(null);
    viewOperate1 = null;
    viewOperate2.setOnClickListener(null);
    viewOperate2 = null;
    viewOperate3.setOnClickListener(null);
    viewOperate3 = null;
    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
    viewImageArrow.setOnClickListener(null);
    viewImageArrow = null;
  }
}
