/*
 * Scan prompt dialog with a tip text, an image and a next button. The views are bound in onCreate,
 * so enableNext and disableNext check for a null button before then. Pressing next switches to the
 * animated recognizing hint, disables the button and calls the listener set by the owner.
 * showInsertReaderHint and dismiss stop any running animation and drop it.
 */
package com.talverio.android.chip.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.chip.R;
import com.talverio.android.chip.R;

public class CodeDiscernDialog extends Dialog {

    @BindView(2131427458)
    ImageView mImageView;
    @BindView(2131427632)
    TextView mTip;

    @BindView(2131427624)
    TextView mNext;

    public void disableNext() {
        if (mNext != null) {
            mNext.setEnabled(false);
        }
    }

    public void enableNext() {
        if (mNext != null) {
            mNext.setEnabled(true);
        }
    }

    private View.OnClickListener nextListener;

    public void setNextListener(View.OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    CodeDiscernDialog(Context context) {
        super(context);
    }

    @OnClick(2131427457)
    void closeDialog() {
        dismiss();
    }

    public void showRecognizingHint() {
        mTip.setText("识别中，请将芯片贴近感应器");
        mImageView.setImageResource(R.drawable.b);
        // The cast holds only if that drawable resource is an animation list; the reference is
        // kept so that later hints and dismiss can stop it.
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = null;
    }

    AnimationDrawable animationDrawable;

    public void showInsertReaderHint() {
        mTip.setText("请将感应器插入手机，芯片贴近感应器");
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = null;
        mImageView.setImageResource(R.drawable.c);
    }

    @OnClick(2131427624)
    void next(View view) {
        showRecognizingHint();
        // Next is disabled before the listener runs so a second tap cannot start another read; the
        // owner re-enables it from reader callbacks.
        disableNext();
        if (nextListener != null) {
            nextListener.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        ButterKnife.bind(this);
        // A touch outside the dialog does not close it; the close view or dismiss does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mImageView.setImageResource(R.drawable.c);
    }
}
