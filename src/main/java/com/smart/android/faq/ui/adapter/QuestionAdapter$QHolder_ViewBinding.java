/*
 * Connects QuestionAdapter.QHolder's four view fields to the views of a row. The constructor looks
 * up each id in the source view and assigns the result to the holder, and unbind sets all four
 * back to null.
 */
package com.smart.android.faq.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class QuestionAdapter$QHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.QHolder target;

  @UiThread
  public QuestionAdapter$QHolder_ViewBinding(QuestionAdapter.QHolder target, View source) {
    this.target = target;

    // Butterknife throws if the view is missing or has another type, and the quoted field name
    // goes into that error message.
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.j, "field 'image_logo'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.X, "field 'tvtitle'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.V, "field 'tvstatus'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.K, "field 'tvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAdapter.QHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_logo = null;
    target.tvtitle = null;
    target.tvstatus = null;
    target.tvcontent = null;
  }
}
