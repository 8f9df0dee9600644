/*
 * Fills the seven fields of a CreateSonJobAdapter.sonjobHolder by looking up views in the item
 * layout. Each lookup throws if its id is missing, and unbind nulls every field. unbind works once
 * per binding; a second call throws IllegalStateException.
 */
package com.talverio.android.task.ui.createjob;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class CreateSonJobAdapter$sonjobHolder_ViewBinding implements Unbinder {
  private CreateSonJobAdapter.sonjobHolder target;

  public CreateSonJobAdapter$sonjobHolder_ViewBinding(CreateSonJobAdapter.sonjobHolder target,
      View source) {
    this.target = target;

    // The ids match the @BindView annotations on sonjobHolder, so the bound fields and the layout
    // must be changed together.
    target.tvjobindex = Utils.findRequiredViewAsType(source, R.id.K0, "field 'tvjobindex'", TextView.class);
    target.tvjobdel = Utils.findRequiredViewAsType(source, R.id.J0, "field 'tvjobdel'", TextView.class);
    target.edttitle = Utils.findRequiredViewAsType(source, R.id.p, "field 'edttitle'", EditText.class);
    target.llperson = Utils.findRequiredViewAsType(source, R.id.N, "field 'llperson'", RelativeLayout.class);
    target.tvperson = Utils.findRequiredViewAsType(source, R.id.M0, "field 'tvperson'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.D, "field 'll_date'", RelativeLayout.class);
    target.tvenddate = Utils.findRequiredViewAsType(source, R.id.H0, "field 'tvenddate'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateSonJobAdapter.sonjobHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvjobindex = null;
    target.tvjobdel = null;
    target.edttitle = null;
    target.llperson = null;
    target.tvperson = null;
    target.ll_date = null;
    target.tvenddate = null;
  }
}
