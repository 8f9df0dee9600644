/*
 * Binds the activity's @BindView fields to views in its layout and clears them again. The
 * constructor looks up each view by id under source and casts it to the field's class;
 * Utils.findRequiredViewAsType fails with an error naming the field, taken from the description
 * string, when the id is missing or the view has the wrong class. unbind nulls the target and
 * every bound field, so the activity no longer holds its views after teardown.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class MonthCommentEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null once unbind runs, which marks the
   * binding as cleared.
   */
  private MonthCommentEditActivity target;

  public MonthCommentEditActivity_ViewBinding(MonthCommentEditActivity target, View source) {
    // Every lookup below happens eagerly in the constructor, so a layout lacking any of these ids
    // fails as soon as the binding is created.
    this.target = target;

    target.tgbtnSyn = Utils.findRequiredViewAsType(source, R.id.tgbtn_syn, "field 'tgbtnSyn'", ToggleButton.class);
    target.tgbtnRemind = Utils.findRequiredViewAsType(source, R.id.tgbtn_remind, "field 'tgbtnRemind'", ToggleButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.clTime = Utils.findRequiredViewAsType(source, R.id.clTime, "field 'clTime'", ConstraintLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.etDevelopmentArea = Utils.findRequiredViewAsType(source, R.id.etDevelopmentArea, "field 'etDevelopmentArea'", EditText.class);
    target.etActionDevelopment = Utils.findRequiredViewAsType(source, R.id.etActionDevelopment, "field 'etActionDevelopment'", EditText.class);
    target.etLsCognition = Utils.findRequiredViewAsType(source, R.id.etLsCognition, "field 'etLsCognition'", EditText.class);
    target.etSocialDevelopment = Utils.findRequiredViewAsType(source, R.id.etSocialDevelopment, "field 'etSocialDevelopment'", EditText.class);
    target.etArt = Utils.findRequiredViewAsType(source, R.id.etArt, "field 'etArt'", EditText.class);
    target.etSelfCareAbility = Utils.findRequiredViewAsType(source, R.id.etSelfCareAbility, "field 'etSelfCareAbility'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
  }

  @Override
  public void unbind() {
    MonthCommentEditActivity target = this.target;
    // A second unbind call throws here because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binder keeps no link to the
    // activity even while the field resets are still running.
    this.target = null;

    target.tgbtnSyn = null;
    target.tgbtnRemind = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.clTime = null;
    target.tvTime = null;
    target.etDevelopmentArea = null;
    target.etActionDevelopment = null;
    target.etLsCognition = null;
    target.etSocialDevelopment = null;
    target.etArt = null;
    target.etSelfCareAbility = null;
    target.etOther = null;
  }
}
