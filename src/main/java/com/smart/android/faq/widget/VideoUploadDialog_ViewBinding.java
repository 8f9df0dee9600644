/*
 * Connects a VideoUploadDialog to views found in a source view and later undoes that link. The
 * constructor fills the dialog's three view fields and routes cancel-button clicks to diss. unbind
 * clears those fields and the click listener, and may run once per binding.
 */
package com.smart.android.faq.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog target;

  private View dissView;

  public VideoUploadDialog_ViewBinding(final VideoUploadDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted string names the
    // field in that error.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_upload_status, "field 'mTextView'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_upload_description, "field 'mDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_upload_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_cancel, "method 'diss'");
    dissView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, which keeps
    // diss from running twice on quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diss();
      }
    });
  }

  @Override
  public void unbind() {
    VideoUploadDialog target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDescription = null;
    target.mProgressBar = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    dissView.setOnClickListener(null);
    dissView = null;
  }
}
