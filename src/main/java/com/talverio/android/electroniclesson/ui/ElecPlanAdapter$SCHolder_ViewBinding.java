/*
 * Fills the six view fields of ElecPlanAdapter.SCHolder by looking up ids in a source view. The
 * mask is bound as a plain View, and the other five are checked against their declared widget
 * types. Utils fails if any id is missing. unbind nulls every field and the stored target, so the
 * holder no longer references the views.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class ElecPlanAdapter$SCHolder_ViewBinding implements Unbinder {
  private ElecPlanAdapter.SCHolder target;

  public ElecPlanAdapter$SCHolder_ViewBinding(ElecPlanAdapter.SCHolder target, View source) {
    this.target = target;

    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ElecPlanAdapter.SCHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws because the first set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_logo = null;
    target.tv_theme = null;
    target.mask = null;
    target.iv_lock = null;
    target.tv_name = null;
    target.tv_subtitle = null;
  }
}
