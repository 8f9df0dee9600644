/*
 * Binds the three views of a question row, by id, into the fields of a
 * QuestionCenterAdapter.SCHolder and clears them again on unbind.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class QuestionCenterAdapter$SCHolder_ViewBinding implements Unbinder {
  private QuestionCenterAdapter.SCHolder target;

  public QuestionCenterAdapter$SCHolder_ViewBinding(QuestionCenterAdapter.SCHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout lacking one of these ids fails as soon as the
    // holder is built.
    target.image_audio = Utils.findRequiredViewAsType(source, R.id.image_audio, "field 'image_audio'", ImageView.class);
    target.tvcontenttag = Utils.findRequiredViewAsType(source, R.id.tvcontenttag, "field 'tvcontenttag'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionCenterAdapter.SCHolder target = this.target;
    // Calling unbind twice throws IllegalStateException because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_audio = null;
    target.tvcontenttag = null;
    target.tv_name = null;
  }
}
