/*
 * Connects a CreateJobActivity to its layout. It fills nine view fields by id and gives six more
 * views click listeners that all call the activity's onmclick with the tapped view. Each required
 * lookup throws if the id is missing from the layout, so the binding fails at construction rather
 * than later. The clickable views are kept in fields only so that unbind can detach their
 * listeners. unbind nulls the activity's fields and listeners, and it may be called once per
 * binding.
 */
package com.talverio.android.task.ui.createjob;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class CreateJobActivity_ViewBinding implements Unbinder {
  private CreateJobActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view; the other view fields
   * serve the same purpose.
   */
  private View viewD;

  private View viewO;

  private View viewN;

  private View viewC0;

  private View viewP;

  private View viewK;

  public CreateJobActivity_ViewBinding(final CreateJobActivity target, View source) {
    this.target = target;

    View view;
    target.lledit = Utils.findRequiredViewAsType(source, R.id.J, "field 'lledit'", LinearLayout.class);
    target.llfrom = Utils.findRequiredViewAsType(source, R.id.M, "field 'llfrom'", LinearLayout.class);
    target.tvstartdate = Utils.findRequiredViewAsType(source, R.id.P0, "field 'tvstartdate'", TextView.class);
    target.tvenddate = Utils.findRequiredViewAsType(source, R.id.G0, "field 'tvenddate'", TextView.class);
    target.tvproject = Utils.findRequiredViewAsType(source, R.id.N0, "field 'tvproject'", TextView.class);
    target.tvperson = Utils.findRequiredViewAsType(source, R.id.M0, "field 'tvperson'", TextView.class);
    target.edttitle = Utils.findRequiredViewAsType(source, R.id.p, "field 'edttitle'", EditText.class);
    target.edtcontent = Utils.findRequiredViewAsType(source, R.id.o, "field 'edtcontent'", EditText.class);
    target.rvson = Utils.findRequiredViewAsType(source, R.id.a0, "field 'rvson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.d, "method 'onmclick'");
    viewD = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable is posted to
    // the main thread, so a burst of taps reaches onmclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler, which gets the tapped view in order to tell
        // them apart.
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.O, "method 'onmclick'");
    viewO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.N, "method 'onmclick'");
    viewN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.C0, "method 'onmclick'");
    viewC0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.P, "method 'onmclick'");
    viewP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.K, "method 'onmclick'");
    viewK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateJobActivity target = this.target;
    // A second unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lledit = null;
    target.llfrom = null;
    target.tvstartdate = null;
    target.tvenddate = null;
    target.tvproject = null;
    target.tvperson = null;
    target.edttitle = null;
    target.edtcontent = null;
    target.rvson = null;

    // Detaching the listeners stops the views from holding the activity after unbind.
    viewD.setOnClickListener(null);
    viewD = null;
    viewO.setOnClickListener(null);
    viewO = null;
    viewN.setOnClickListener(null);
    viewN = null;
    viewC0.setOnClickListener(null);
    viewC0 = null;
    viewP.setOnClickListener(null);
    viewP = null;
    viewK.setOnClickListener(null);
    viewK = null;
  }
}
