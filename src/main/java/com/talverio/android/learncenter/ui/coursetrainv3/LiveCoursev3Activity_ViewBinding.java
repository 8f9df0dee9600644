/*
 * Binds LiveCoursev3Activity's annotated view fields from the inflated layout and sends go-button
 * clicks to onmclick through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the click listener.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LiveCoursev3Activity_ViewBinding implements Unbinder {
  private LiveCoursev3Activity target;

  /**
   * The button view is kept so that unbind can detach its listener.
   */
  private View goButtonView;

  public LiveCoursev3Activity_ViewBinding(final LiveCoursev3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onmclick'");
    target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
    goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.llfile = Utils.findRequiredViewAsType(source, R.id.llfile, "field 'llfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCoursev3Activity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btngo = null;
    target.tvname = null;
    target.tvtime = null;
    target.tvcontent = null;
    target.listview = null;
    target.llfile = null;

    goButtonView.setOnClickListener(null);
    goButtonView = null;
  }
}
