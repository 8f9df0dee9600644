/*
 * The constructor looks up each view of the details layout by id in source and stores it in the
 * matching field of target. It then gives three of those views a click listener that calls
 * target.OnClick with the clicked view. unbind undoes this by removing those listeners and setting
 * every bound field back to null. The binding holds target only between construction and unbind,
 * and unbind can succeed only once.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

/**
 * ButterKnife's binding of the approval details: its views, and the history, H5 and copy-number
 * clicks that go to OnClick.
 */
public class MyApprovalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as spent.
   */
  private MyApprovalDetailsActivity target;

  /**
   * The views that were given click listeners, kept so that unbind removes exactly those
   * listeners.
   */
  private View[] clickViews;

  public MyApprovalDetailsActivity_ViewBinding(final MyApprovalDetailsActivity target, View source) {
    this.target = target;
    // Each lookup throws an IllegalStateException naming the field when the id is missing from
    // source or the view has another type, so the layout must contain all of these views.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvstate = Utils.findRequiredViewAsType(source, R.id.tvstate, "field 'tvstate'", TextView.class);
    target.tvhistory = Utils.findRequiredViewAsType(source, R.id.tvhistory, "field 'tvhistory'", TextView.class);
    target.tvh5url = Utils.findRequiredViewAsType(source, R.id.tvh5url, "field 'tvh5url'", TextView.class);
    target.tv_num_copy = Utils.findRequiredViewAsType(source, R.id.tv_num_copy, "field 'tv_num_copy'", TextView.class);
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.nolistview = Utils.findRequiredViewAsType(source, R.id.nolistview, "field 'nolistview'", LQRRecyclerView.class);
    target.llcopy = Utils.findRequiredViewAsType(source, R.id.llcopy, "field 'llcopy'", RelativeLayout.class);
    target.copyrecyclerview = Utils.findRequiredViewAsType(source, R.id.copyrecyclerview, "field 'copyrecyclerview'", LQRRecyclerView.class);
    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", RelativeLayout.class);
    target.commentrecyclerview = Utils.findRequiredViewAsType(source, R.id.commentrecyclerview, "field 'commentrecyclerview'", LQRRecyclerView.class);
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    // Several fields from here on do not share their id's name (mOrgName reads m_text_org_name),
    // so it is the id, not the field name, that decides which view is bound.
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.m_text_org_name, "field 'mOrgName'", TextView.class);
    target.mTvApprovalNumber = Utils.findRequiredViewAsType(source, R.id.m_text_approval_number, "field 'mTvApprovalNumber'", TextView.class);
    target.mTvApprovalRemark = Utils.findRequiredViewAsType(source, R.id.overview_approval_remark, "field 'mTvApprovalRemark'", TextView.class);
    target.mcbAttrach = Utils.findRequiredViewAsType(source, R.id.mcbattrach, "field 'mcbAttrach'", CheckBox.class);
    target.mllattach = Utils.findRequiredViewAsType(source, R.id.mllattach, "field 'mllattach'", LinearLayout.class);
    target.mrvAttrach = Utils.findRequiredViewAsType(source, R.id.mrvattrach, "field 'mrvAttrach'", LQRRecyclerView.class);
    target.mscrollView = Utils.findRequiredViewAsType(source, R.id.mscrollView, "field 'mscrollView'", NestedScrollView.class);
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
    // The array takes the current values of these three fields, so they must already be assigned
    // above.
    clickViews = new View[]{target.tvhistory, target.tvh5url, target.tv_num_copy};
    for (View view : clickViews) {
      // The debouncing listener drops a click that arrives before the previous one has been let
      // through and reset, so rapid taps do not call OnClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MyApprovalDetailsActivity target = this.target;
    // A second unbind fails here instead of nulling fields of an activity the binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops later clicks from reaching OnClick on an activity whose view
    // fields are being cleared.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
    // Each field bound in the constructor is nulled here, so a field added there needs a matching
    // line in this method.
    target.tvname = null;
    target.tvstate = null;
    target.tvhistory = null;
    target.tvh5url = null;
    target.tv_num_copy = null;
    target.lladd = null;
    target.nolistview = null;
    target.llcopy = null;
    target.copyrecyclerview = null;
    target.llcomment = null;
    target.commentrecyclerview = null;
    target.ivlogo = null;
    target.mOrgName = null;
    target.mTvApprovalNumber = null;
    target.mTvApprovalRemark = null;
    target.mcbAttrach = null;
    target.mllattach = null;
    target.mrvAttrach = null;
    target.mscrollView = null;
    target.llbottom = null;
  }
}
