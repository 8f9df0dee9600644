/*
 * Binds the views of one check row to the fields of a CheckHolder, and routes clicks on the
 * standard view to holder.standard. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. unbind reverses this: it nulls every bound field
 * and detaches the click listener, and it may be called only once per binding.
 */
package com.talverio.android.realiacheck.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckDetailActivity$CheckHolder_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity.CheckHolder holder;

  /**
   * Kept so that unbind can remove the listener it attached; the holder's own mStandard field is
   * nulled separately.
   */
  private View viewStandard;

  public RealiaCheckDetailActivity$CheckHolder_ViewBinding(final RealiaCheckDetailActivity.CheckHolder holder,
      View source) {
    this.holder = holder;

    holder.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    holder.mPostion = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPostion'", TextView.class);
    holder.mRecyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'mRecyclerViewImage'", RecyclerView.class);
    holder.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    holder.mImageViewFeedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'mImageViewFeedback'", ImageView.class);
    // The same view serves as both the mStandard field and the click target, so it is looked up
    // once and then cast.
    viewStandard = Utils.findRequiredView(source, R.id.standard, "field 'mStandard' and method 'standard'");
    holder.mStandard = Utils.castView(viewStandard, R.id.standard, "field 'mStandard'", TextView.class);
    ((View) viewStandard).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.standard(clicked);
      }
    });
    holder.mFeedback = Utils.findRequiredViewAsType(source, R.id.feedback_text_view, "field 'mFeedback'", TextView.class);
    holder.mLLFeedback = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLLFeedback'");
  }

  @Override
  public void unbind() {
    RealiaCheckDetailActivity.CheckHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mName = null;
    holder.mPostion = null;
    holder.mRecyclerViewImage = null;
    holder.remark = null;
    holder.mImageViewFeedback = null;
    holder.mStandard = null;
    holder.mFeedback = null;
    holder.mLLFeedback = null;

    viewStandard.setOnClickListener(null);
    viewStandard = null;
  }
}
