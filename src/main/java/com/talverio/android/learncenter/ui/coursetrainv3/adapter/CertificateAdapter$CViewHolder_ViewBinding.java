/*
 * Attaches a certificate row's seven child views to the fields of a CertificateAdapter.CViewHolder
 * and detaches them again. The constructor looks each view up by resource id in the row and stores
 * it in the matching holder field, so those fields stay null until it has run. unbind nulls every
 * field and forgets the holder, and it may be called only once per instance.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CertificateAdapter$CViewHolder_ViewBinding implements Unbinder {
  private CertificateAdapter.CViewHolder target;

  public CertificateAdapter$CViewHolder_ViewBinding(CertificateAdapter.CViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is absent from the
    // row or the view is not of the requested class.
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvcompany = Utils.findRequiredViewAsType(source, R.id.tvcompany, "field 'tvcompany'", TextView.class);
    target.tvnum = Utils.findRequiredViewAsType(source, R.id.tvnum, "field 'tvnum'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateAdapter.CViewHolder target = this.target;
    // The target reference doubles as the "still bound" flag: a second call finds it null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder release the views it would otherwise keep alive.
    target.cardview = null;
    target.tvtitle = null;
    target.tvname = null;
    target.tvcontent = null;
    target.tvdate = null;
    target.tvcompany = null;
    target.tvnum = null;
  }
}
