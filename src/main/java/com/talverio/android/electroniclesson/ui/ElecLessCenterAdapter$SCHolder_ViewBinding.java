/*
 * Fills the three view fields of ElecLessCenterAdapter$SCHolder by looking up ids in a source
 * view; Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * clears those fields and the stored target.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class ElecLessCenterAdapter$SCHolder_ViewBinding implements Unbinder {
  private ElecLessCenterAdapter$SCHolder target;

  public ElecLessCenterAdapter$SCHolder_ViewBinding(ElecLessCenterAdapter$SCHolder target, View source) {
    this.target = target;

    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    ElecLessCenterAdapter$SCHolder target = this.target;
    // Bindings can be cleared only once; the first unbind sets target to null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_logo = null;
    target.tv_name = null;
    target.tv_num = null;
  }
}
