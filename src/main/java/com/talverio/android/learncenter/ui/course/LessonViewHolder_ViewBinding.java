/*
 * Fills a LessonViewHolder's fields by ID from the source view: lesson name and status as
 * TextView, type icon as ImageView, and root and line as plain views. The constructor must run
 * before any click reaches the holder, and unbind reverses each step, leaving the holder's fields
 * null and the icon without a listener.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

/**
 * Binds the holder's views and type-icon click, keeping the holder in its target field.
 */
public class LessonViewHolder_ViewBinding implements Unbinder {
  private LessonViewHolder target;

  private View typeView;

  @UiThread
  public LessonViewHolder_ViewBinding(LessonViewHolder target, View source) {
    this.target = target;

    View view;
    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    // A single lookup fills mType and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_type, "field 'mType' and method 'click'");
    target.mType = Utils.castView(view, R.id.iv_type, "field 'mType'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    typeView = view;
    // The click calls target.click through the target field set above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        LessonViewHolder_ViewBinding.this.target.click(clickedView);
      }
    });
    target.LessonRoot = Utils.findRequiredView(source, R.id.lesson_root, "field 'LessonRoot'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonViewHolder target = this.target;
    // target is cleared after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.mStatus = null;
    target.mType = null;
    target.LessonRoot = null;
    target.line = null;

    // Removing the listener means later clicks on the icon no longer reach the holder.
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
