/*
 * Binds the activity's views by resource id and sends taps on its button to the activity's
 * onmclick. The constructor looks up and assigns every view field, and unbind must run once
 * afterwards to clear them. Each lookup goes through Utils.findRequiredView, which throws if the
 * id is absent from source, so the layout must hold all eight ids.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LessonWorkActivity_ViewBinding implements Unbinder {
  private LessonWorkActivity target;

  /**
   * Kept apart from target.btngo so that unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View btngoView;

  public LessonWorkActivity_ViewBinding(final LessonWorkActivity target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.a2, "field 'tvname'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.U1, "field 'tvcontent'", TextView.class);
    target.ivsore = Utils.findRequiredViewAsType(source, R.id.P, "field 'ivsore'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.X, "field 'listview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.k, "field 'btngo' and method 'onmclick'");
    target.btngo = Utils.castView(view, R.id.k, "field 'btngo'", Button.class);
    btngoView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has run again, so a
    // quick double tap reaches onmclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    target.lltext = Utils.findRequiredViewAsType(source, R.id.r0, "field 'lltext'", LinearLayout.class);
    target.edtup = Utils.findRequiredViewAsType(source, R.id.p, "field 'edtup'", EditText.class);
    target.llfile = Utils.findRequiredViewAsType(source, R.id.m0, "field 'llfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LessonWorkActivity target = this.target;
    // A second unbind call throws here instead of running again; this.target is cleared before the
    // fields so the guard stays reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcontent = null;
    target.ivsore = null;
    target.listview = null;
    target.btngo = null;
    target.lltext = null;
    target.edtup = null;
    target.llfile = null;

    // Removing the listener drops the anonymous listener that captured target.
    btngoView.setOnClickListener(null);
    btngoView = null;
  }
}
