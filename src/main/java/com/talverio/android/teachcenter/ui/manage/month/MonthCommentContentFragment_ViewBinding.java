/*
 * Binds the nine text views of the evaluation detail layout into MonthCommentContentFragment's
 * fields by resource id, and clears them on unbind. The constructor must run before bindData
 * touches any of these fields, and unbind may be called only once for each binding.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class MonthCommentContentFragment_ViewBinding implements Unbinder {
  private MonthCommentContentFragment target;

  /**
   * Each required lookup throws if its id is missing from source or the view is not a TextView,
   * naming the field in the message.
   */
  @UiThread
  public MonthCommentContentFragment_ViewBinding(MonthCommentContentFragment target, View source) {
    this.target = target;

    target.tvDevelopmentArea = Utils.findRequiredViewAsType(source, R.id.j5, "field 'tvDevelopmentArea'", TextView.class);
    target.tvActionDevelopment = Utils.findRequiredViewAsType(source, R.id.D4, "field 'tvActionDevelopment'", TextView.class);
    target.tvLsCognition = Utils.findRequiredViewAsType(source, R.id.G5, "field 'tvLsCognition'", TextView.class);
    target.tvSocialDevelopment = Utils.findRequiredViewAsType(source, R.id.G6, "field 'tvSocialDevelopment'", TextView.class);
    target.tvArt = Utils.findRequiredViewAsType(source, R.id.M4, "field 'tvArt'", TextView.class);
    target.tvSelfCareAbility = Utils.findRequiredViewAsType(source, R.id.w6, "field 'tvSelfCareAbility'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.f6, "field 'tvOther'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.j6, "field 'tvPerson'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.q6, "field 'tvRecordTime'", TextView.class);
  }

  /**
   * Nulling target first turns a repeated unbind into an IllegalStateException; clearing the
   * fields then drops the fragment's references to the old view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonthCommentContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevelopmentArea = null;
    target.tvActionDevelopment = null;
    target.tvLsCognition = null;
    target.tvSocialDevelopment = null;
    target.tvArt = null;
    target.tvSelfCareAbility = null;
    target.tvOther = null;
    target.tvPerson = null;
    target.tvRecordTime = null;
  }
}
