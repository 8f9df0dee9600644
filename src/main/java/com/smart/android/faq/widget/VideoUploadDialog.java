/*
 * A non-cancellable dialog that shows upload status, description and progress, with a cancel
 * button that closes it and notifies a listener. Its views are bound by ButterKnife in onCreate,
 * so the setters drop calls made before the dialog is first created, while the fields are still
 * null.
 */
package com.smart.android.faq.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.faq.R;

public class VideoUploadDialog extends Dialog {

  @BindView(R.id.tv_upload_status) TextView mTextView;
  @BindView(R.id.tv_upload_description) TextView mDescription;

  @BindView(R.id.pb_upload_progress) ProgressBar mProgressBar;

  public VideoUploadDialog(Context context) {
    super(context, R.style.UploadDialog);
  }

  /**
   * Text passed before onCreate has bound the views is dropped, not stored for later.
   */
  public void setDescription(String description) {
    if (mDescription != null) {
      mDescription.setText(description);
    }
  }

  private OnUploadCancelListener cancelListener;

  public void setCancelListener(OnUploadCancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  /**
   * The value goes straight to the bar, so it is measured against the max set in the layout.
   */
  public void setProgress(int progress) {
    if (mProgressBar != null) {
      this.mProgressBar.setProgress(progress);
    }
  }

  public void setStatusText(String desc) {
    if (mTextView != null) {
      this.mTextView.setText(desc);
    }
  }

  /**
   * Dismisses before notifying, so the listener already sees the dialog closed.
   */
  @OnClick(R.id.btn_upload_cancel) void diss() {
    dismiss();
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_video_upload);
    ButterKnife.bind(this);
    // Back presses and outside touches are both blocked, so the user closes it with the cancel
    // button.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  public interface OnUploadCancelListener {
    void onCancel();
  }
}
