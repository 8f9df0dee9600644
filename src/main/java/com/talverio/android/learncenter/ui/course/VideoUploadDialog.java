/*
 * A modal dialog that shows an upload status text, a description and a progress bar, with an error
 * icon that dismisses the dialog and then notifies an optional OnUploadCancelListener. The views
 * are bound in onCreate, so calls to the setters made before the dialog is created do nothing.
 */
package com.talverio.android.learncenter.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class VideoUploadDialog extends Dialog {

    private OnUploadCancelListener cancelListener;

    @BindView(R2.id.title)
    TextView mTextView;
    @BindView(R2.id.description)
    TextView mDescription;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;

    public VideoUploadDialog(Context context) {
        super(context, R.style.upload_dialog);
    }

    public void setDescription(String des){
        if(mDescription != null){
            mDescription.setText(des);
        }
    }

    public void setCancelListener(OnUploadCancelListener listener){
        cancelListener = listener;
    }

    public void setProgress(int progress){
        if(mProgressBar != null){
            mProgressBar.setProgress(progress);
        }
    }

    public void setStatusText(String text){
        if(mTextView != null){
            mTextView.setText(text);
        }
    }

    @OnClick(R2.id.iconError)
    void diss(){
        // Dismisses first and then calls the listener. With no listener set, the dialog simply
        // closes.
        dismiss();

        if(cancelListener != null){
            cancelListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        ButterKnife.bind(this);

        // Back presses and outside touches do not close the dialog, so closing is left to the icon
        // or to the calling code.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


    public interface OnUploadCancelListener {
        void onCancel();
    }

}
