/*
 * Binds the dialog's title, description and progress bar, and routes clicks on the error icon to
 * diss(). The icon view is kept in cancelView so that unbind can detach its listener. unbind
 * throws if it is called twice.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog target;

  private View cancelView;

  public VideoUploadDialog_ViewBinding(final VideoUploadDialog target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextView'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iconError, "method 'diss'");
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has already
    // handled, so a quick double tap calls diss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.diss();
      }
    });
  }

  @Override
  public void unbind() {
    VideoUploadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDescription = null;
    target.mProgressBar = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
