/*
 * Shows a non-cancelable upgrade prompt with a message, an upgrade button and an optional skip
 * button, inflated from the dialog_upgrade layout. The setters need to be called before show().
 * Skip visibility and its click wiring are fixed in onCreate, while the message, button background
 * and text color are applied in onStart. Upgrade clicks go to the upgrade listener and leave the
 * dialog open. Skip clicks dismiss first, then notify the skip listener.
 */
package com.galterel.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    public interface OnUpgradeNowClickListener {
        void onUpgradeNowClick(View v);
    }

    private TextView messageView;
    private Button upgradeButton;
    /**
     * A color resource ID, not a color value. It is resolved through ContextCompat only when
     * positive.
     */
    private int buttonTextColor;
    private String message;
    private boolean skipButtonVisible;
    private UpgradeManager.OnUpgradeSkipClickListener skipListener;
    private OnUpgradeNowClickListener upgradeListener;
    /**
     * A drawable resource ID. With 0 the layout's own background stays.
     */
    private int buttonBackgroundRes;

    public UpgradeDialog(Context context) {
        super(context, R.style.upgrade_dialog);
    }

    public void setButtonBackground(int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public UpgradeDialog setOnSkipClickListener(UpgradeManager.OnUpgradeSkipClickListener skipListener) {
        this.skipListener = skipListener;
        return this;
    }

    /**
     * Read only in onCreate, which runs on the first show, so later changes are not applied.
     */
    public void setSkipButtonVisible(boolean skipButtonVisible) {
        this.skipButtonVisible = skipButtonVisible;
    }

    public UpgradeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpgradeDialog setOnUpgradeNowClickListener(OnUpgradeNowClickListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_upgrade) {
            if (upgradeListener != null) {
                upgradeListener.onUpgradeNowClick(v);
            }
        } else if (v.getId() == R.id.btn_skip) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            this.dismiss();
            if (skipListener != null) {
                skipListener.onUpgradeSkipClick(v);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_upgrade);
        messageView = findViewById(R.id.tv_message);
        upgradeButton = findViewById(R.id.btn_upgrade);
        findViewById(R.id.btn_upgrade).setOnClickListener(this);

        // Back and outside touches do not close the dialog, so the only way out in this class is
        // the skip button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (skipButtonVisible) {
            findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_skip).setOnClickListener(this);
        } else {
            // INVISIBLE keeps the button's layout space, and no click listener is attached.
            findViewById(R.id.btn_skip).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so a message set between shows is picked up.
        messageView.setText(message);

        if (buttonBackgroundRes > 0) {
            upgradeButton.setBackgroundResource(buttonBackgroundRes);
        }

        if (buttonTextColor > 0) {
            upgradeButton.setTextColor(ContextCompat.getColor(getContext(), buttonTextColor));
        }

    }
}
