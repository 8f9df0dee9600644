/*
 * ButterKnife view binding for the family chip row holder. The constructor looks up each annotated
 * view in the row by id and assigns it to the holder's fields. unbind clears those fields again
 * and can run only once.
 */
package com.talverio.android.chip.ui.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.chip.R;

public class FamilyAddChipAdapter$SCHolder_ViewBinding implements Unbinder {
  private FamilyAddChipAdapter.SCHolder target;

  public FamilyAddChipAdapter$SCHolder_ViewBinding(FamilyAddChipAdapter.SCHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type, so the layout must contain all six views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mfamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'mfamily'", TextView.class);
    target.tv_chip = Utils.findRequiredViewAsType(source, R.id.tv_chip, "field 'tv_chip'", TextView.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
    target.llchip = Utils.findRequiredViewAsType(source, R.id.ll_chip, "field 'llchip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyAddChipAdapter.SCHolder target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.mName = null;
    target.mfamily = null;
    target.tv_chip = null;
    target.image_add = null;
    target.llchip = null;
  }
}
