/*
 * Fills TeacherSignActivity's four view fields from the views under source by id, and nulls them
 * again on unbind. findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeacherSignActivity_ViewBinding implements Unbinder {
  private TeacherSignActivity target;

  public TeacherSignActivity_ViewBinding(TeacherSignActivity target, View source) {
    this.target = target;

    target.rvSigned = Utils.findRequiredViewAsType(source, R.id.rv_signed, "field 'rvSigned'", RecyclerView.class);
    target.rvUnSign = Utils.findRequiredViewAsType(source, R.id.rv_un_sign, "field 'rvUnSign'", RecyclerView.class);
    target.clSigned = Utils.findRequiredViewAsType(source, R.id.cl_signed, "field 'clSigned'", ConstraintLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherSignActivity target = this.target;
    // unbind works once; any later call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSigned = null;
    target.rvUnSign = null;
    target.clSigned = null;
    target.tvSign = null;
  }
}
