/*
 * Binds thirteen views of ToolEditActivity by id directly into its fields and clears them again on
 * unbind. The constructor needs source to be the root of the already inflated layout. unbind may
 * run only once, because a second call throws.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

/**
 * The view binding ButterKnife looks up for ToolEditActivity's @BindView fields (the Kotlin screen
 * has no generated one in the tree).
 */
public class ToolEditActivity_ViewBinding implements Unbinder {
  private ToolEditActivity target;

  public ToolEditActivity_ViewBinding(ToolEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message. The fields are assigned
    // directly, so they cannot be private, and renaming a field or id means changing it here as
    // well.
    target.tvHq = Utils.findRequiredViewAsType(source, R.id.tv_hq, "field 'tvHq'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    target.clAge = Utils.findRequiredViewAsType(source, R.id.cl_age, "field 'clAge'", ConstraintLayout.class);
    target.clType = Utils.findRequiredViewAsType(source, R.id.cl_type, "field 'clType'", ConstraintLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.rvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rvAction'", RecyclerView.class);
    target.tgbtnOpen = Utils.findRequiredViewAsType(source, R.id.tgbtn_open, "field 'tgbtnOpen'", ToggleButton.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    ToolEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding lets go of the activity, and so the null check above catches a
    // repeated unbind.
    this.target = null;

    // Nulling every field stops the activity object from holding on to its destroyed views.
    target.tvHq = null;
    target.tvCenter = null;
    target.llPhoto = null;
    target.llRange = null;
    target.clAge = null;
    target.clType = null;
    target.tvAdd = null;
    target.tvType = null;
    target.tvRange = null;
    target.tvAge = null;
    target.rvAction = null;
    target.tgbtnOpen = null;
    target.etName = null;
  }
}
