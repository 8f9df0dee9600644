/*
 * Finds the seven views of RealiaMatterDetailActivity in the given source view by id and assigns
 * them to its package-visible fields, then nulls all of them on unbind. llStep is fetched as a
 * plain View. Every other lookup also checks the view's type and throws with the field name when
 * the view is missing or of the wrong type.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity target;

  public RealiaMatterDetailActivity_ViewBinding(RealiaMatterDetailActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", ListView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llStep = Utils.findRequiredView(source, R.id.ll_step, "field 'llStep'");
    target.mListViewContent = Utils.findRequiredViewAsType(source, R.id.listViewContent, "field 'mListViewContent'", ListView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity target = this.target;
    // unbind works only once: target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.step = null;
    target.mFrameLayout = null;
    target.scrollView = null;
    target.llStep = null;
    target.mListViewContent = null;
  }
}
