/*
 * Attaches the detail activity's nine view fields to views looked up by id in the source view, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails with an error
 * naming the field when the id is missing or the view has the wrong type. The constructor keeps
 * the activity in target so that unbind can reach the fields later.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ObserveOrParentOrMonthRecordDetailActivity_ViewBinding implements Unbinder {
  private ObserveOrParentOrMonthRecordDetailActivity target;

  public ObserveOrParentOrMonthRecordDetailActivity_ViewBinding(
      ObserveOrParentOrMonthRecordDetailActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null. Nulling each field
   * stops the activity from holding its views after unbind.
   */
  @Override
  public void unbind() {
    ObserveOrParentOrMonthRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvInTime = null;
    target.tvAge = null;
    target.llContent = null;
    target.tvComment = null;
    target.rvComments = null;
    target.llEdit = null;
    target.etComment = null;
  }
}
