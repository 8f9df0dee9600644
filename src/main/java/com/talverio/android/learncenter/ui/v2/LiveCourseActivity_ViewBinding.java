/*
 * Connects LiveCourseActivity to its layout. The constructor looks up the go button, the name,
 * time and content text views, the file list and the file container in the source view. It assigns
 * each to the activity and fails if one is absent or of the wrong type. The go button's clicks
 * pass through a debounced listener to onmclick, which starts the permission check. unbind nulls
 * every field, detaches that listener, and throws if called a second time.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LiveCourseActivity_ViewBinding implements Unbinder {
  private LiveCourseActivity target;

  private View btngoView;

  public LiveCourseActivity_ViewBinding(final LiveCourseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.k, "field 'btngo' and method 'onmclick'");
    target.btngo = Utils.castView(view, R.id.k, "field 'btngo'", Button.class);
    btngoView = view;
    // The debounced listener ignores a repeat tap that arrives right after the first, so a burst
    // of clicks starts a single permission check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.a2, "field 'tvname'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.f2, "field 'tvtime'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.U1, "field 'tvcontent'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.X, "field 'listview'", RecyclerView.class);
    target.llfile = Utils.findRequiredViewAsType(source, R.id.m0, "field 'llfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btngo = null;
    target.tvname = null;
    target.tvtime = null;
    target.tvcontent = null;
    target.listview = null;
    target.llfile = null;

    btngoView.setOnClickListener(null);
    btngoView = null;
  }
}
