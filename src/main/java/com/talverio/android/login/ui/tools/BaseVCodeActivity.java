/*
 * Base screen for phone verification-code flows. It binds the phone, code and password fields and
 * a get-code button, requests an SMS code for the phone, and drives the button through a countdown
 * from TimerActivity. initVCodeViews must run after the layout is set so the views exist; until
 * then the getters return empty strings. A successful send calls startTimer, which disables the
 * button, and the overridden hooks showRemainingSeconds and reset relabel the button and re-enable
 * it. Subclasses supply getVCodeType and may override isUiBlocked and the color and text hooks.
 */
package com.talverio.android.login.ui.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.smart.android.ui.tools.TimerActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public abstract class BaseVCodeActivity extends TimerActivity {
    protected EditTextWithClear passwordEditText;
    protected EditTextWithClear phoneEditText;
    private Button getCodeButton;
    protected EditTextWithClear codeEditText;
    /**
     * One shared listener for the button; clicks on any other view id are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_get_code) {
                onCodeButtonClick();
            }
        }
    };


    /**
     * Disabled colors are applied only when a hook returns a positive resource id, so 0 keeps the
     * current look. The button is then enabled only if no countdown runs, so right after
     * startTimer it stays disabled.
     */
    private void updateButtonStyle() {
        if (getCodeButton != null) {
            if (getDisabledTextColor() > 0) {
                getCodeButton.setTextColor(ContextCompat.getColor(this, getDisabledTextColor()));
            }
            if (getDisabledBackgroundColor() > 0) {
                getCodeButton.setBackgroundColor(ContextCompat.getColor(this, getDisabledBackgroundColor()));
            }
            getCodeButton.setEnabled(!isRunning());
        }
    }

    private void setButtonEnabled(boolean enabled) {
        if (getCodeButton != null) {
            getCodeButton.setEnabled(enabled);
        }
    }


    /**
     * Subclasses return true to stop timer updates from touching the button, which skips
     * restyling, countdown text and reset.
     */
    protected boolean isUiBlocked() {
        return false;
    }

    /**
     * Final so subclasses cannot skip the button refresh; the timer still starts when the UI is
     * blocked, and only the styling is skipped.
     */
    @Override
    public final void startTimer() {
        super.startTimer();
        if (isUiBlocked()) {
            return;
        }
        updateButtonStyle();
    }


    /**
     * Hook for the get-code click; by default it sends a code at once.
     */
    protected void onCodeButtonClick() {
        sendVCode();
    }

    /**
     * Returns an empty string when the field is not bound, so callers get no null from a missing
     * view.
     */
    public String getPhone() {
        if (phoneEditText != null) {
            return phoneEditText.getText().toString();
        }
        return "";
    }

    public String getPassword() {
        if (passwordEditText != null) {
            return passwordEditText.getText().toString();
        }
        return "";
    }

    public String getVCode() {
        if (codeEditText != null) {
            return codeEditText.getText().toString();
        }
        return "";
    }


    /**
     * Stopping the timer is handed to TimerActivity after the screen starts finishing.
     */
    @Override
    public void finish() {
        super.finish();
        stopTimerDelayed();
    }

    /**
     * An empty phone returns silently without a request or loading; the phone format is not
     * checked here.
     */
    protected void sendVCode() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        showLoading();
        RemoteLoginSource.sendSmsCaptcha(this, phone, getVCodeType(), new INetCallBack<Object>() {
            @Override
            public void onResult(ResponseData responseData, Object entity) {
                if (responseData.isSuccess()) {
                    startTimer();
                    showToast("验证码已发送，请注意查收");
                } else {
                    // A failed send restores the button to its re-request state without starting
                    // the countdown.
                    reset();
                }
            }
        });
    }

    /**
     * Revalidates after every edit so the button follows phone validity; if it is called before
     * initVCodeViews, nothing is attached.
     */
    protected void addPhoneWatcher() {
        if (phoneEditText == null) {
            return;
        }
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPhoneValid();
            }
        });
    }

    /**
     * Call after the content view is set; the button starts unpressed and disabled until a valid
     * phone is entered.
     */
    protected void initVCodeViews() {
        getCodeButton = findViewById(R.id.btn_get_code);
        if (getCodeButton != null) {
            getCodeButton.setOnClickListener(clickListener);
        }
        phoneEditText = (EditTextWithClear) findViewById(R.id.et_phone);
        codeEditText = (EditTextWithClear) findViewById(R.id.et_code);
        passwordEditText = (EditTextWithClear) findViewById(R.id.et_password);
        setButtonPressed(false);
        setButtonEnabled(false);
    }

    /**
     * The code is checked only if the phone passes, and the phone check also updates the button.
     */
    protected boolean isInputValid() {
        if (!checkPhoneValid()) {
            return false;
        }
        return isVCodeValid();
    }

    /**
     * Side effect: an invalid phone disables the button even during a countdown. A valid one
     * enables it only when no countdown runs, so typing cannot cut a countdown short.
     */
    public boolean checkPhoneValid() {
        if (!Utility.isValidPhone(getPhone())) {
            setButtonEnabled(false);
            return false;
        }
        if (getCodeButton != null && !isRunning()) {
            //如果没有启动，并且手机号有效，开启按钮
            setButtonEnabled(true);
        }
        return true;
    }

    public boolean isVCodeValid() {
        return Utility.isValidCode(getVCode());
    }

    public void setPhone(String phone) {
        if (phoneEditText != null) {
            phoneEditText.setText(phone);
        }
    }

    /**
     * Color hooks return resource ids, and every use checks for a value greater than 0, so
     * returning 0 leaves that property unchanged.
     */
    public int getDisabledTextColor() {
        return R.color.vcode_button_text_disabled;
    }

    protected int getDisabledBackgroundColor() {
        return 0;
    }

    public int getNormalTextColor() {
        return R.color.vcode_button_text_normal;
    }

    public int getResetBackgroundColor() {
        return 0;
    }

    public int getResetBackgroundRes() {
        return 0;
    }

    public String getDefaultButtonText() {
        return "重新获取";
    }

    /**
     * Requires the button to be bound, because it has no null check. It sets the default text,
     * optional reset colors and background, then enables the button.
     */
    private void resetButtonState() {
        getCodeButton.setText(getDefaultButtonText());
        if (getResetBackgroundColor() > 0) {
            getCodeButton.setBackgroundColor(ContextCompat.getColor(this, getResetBackgroundColor()));
        }
        if (getResetBackgroundRes() > 0) {
            getCodeButton.setBackgroundResource(getResetBackgroundRes());
        }
        if (getNormalTextColor() > 0) {
            getCodeButton.setTextColor(ContextCompat.getColor(this, getNormalTextColor()));
        }
        getCodeButton.setEnabled(true);
        setButtonPressed(false);
    }


    private void setButtonPressed(boolean pressed) {
        if (getCodeButton != null) {
            getCodeButton.setPressed(pressed);
        }
    }

    @Override
    public void reset() {
        if (isUiBlocked()) {
            return;
        }
        resetButtonState();
    }

    @Override
    public void showRemainingSeconds(int remaining) {
        if (isUiBlocked()) {
            return;
        }
        if (getCodeButton != null) {
            getCodeButton.setText(formatCountdownText(remaining));
        }
    }

    /**
     * For 30, this gives "30s后重新获取".
     */
    public String formatCountdownText(int remaining) {
        return remaining + "s后重新获取";
    }

    public abstract VCode.VCodeType getVCodeType();
}
