/*
 * Binds the single image view of an image slot to ImageHolder.mImageView when the binding is
 * built, and nulls it again on unbind. A second unbind throws.
 */
package com.talverio.android.realiacheck.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckDetailActivity$ImageHolder_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity.ImageHolder holder;

  public RealiaCheckDetailActivity$ImageHolder_ViewBinding(RealiaCheckDetailActivity.ImageHolder holder,
      View source) {
    this.holder = holder;

    holder.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RealiaCheckDetailActivity.ImageHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mImageView = null;
  }
}
