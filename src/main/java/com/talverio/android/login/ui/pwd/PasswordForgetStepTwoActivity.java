/*
 * Runs the second step of password recovery, where the user enters the SMS code sent for the phone
 * from step one. The activity is its own network callback for both verification routes, so every
 * successful check goes to PasswordForgetStepThreeActivity. That screen receives the phone and the
 * entered code. The base class supplies the timer and code views, and getPhone and getVCodeType
 * tell it which number and code type apply.
 */
package com.talverio.android.login.ui.pwd;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.login.widget.CaptchaEditText;
import com.talverio.android.user.bean.VCode.VCodeType;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class PasswordForgetStepTwoActivity extends BaseVCodeActivity implements INetCallBack {

    /**
     * Looked up by hand in initViewsAndBind, so the binding class does not assign it.
     */
    private CaptchaEditText captchaEditText;

    // any value other than "no" selects the captcha check with the numeric scene code
    private boolean isVerifyEnabled() {
        return !("no".equals(getResources().getString(R.string.verify_enabled)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget_step_two;
    }

    @Override
    public VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }

    @Override
    public void onResult(ResponseData ret, Object object) {
        if (ret.isSuccess()) {
            Intent intent = new Intent(getHostActivity(), PasswordForgetStepThreeActivity.class);
            intent.putExtra("obj", getPhone());
            // The code is read again at response time and forwarded for the reset request in step
            // three.
            intent.putExtra("code", captchaEditText.getCaptcha());
            startActivity(intent);
        }
    }

    @Override
    public String getPhone() {
        // Reads the number step one stored under "obj"; step three receives it under the same key.
        return getIntent().getStringExtra("obj");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        startTimer();
    }

    @OnClick(R2.id.btn_next)
    void next(View v) {
        // An incomplete code stops the click before any request is sent.
        if (!captchaEditText.isComplete()) {
            showToast("请输入验证码");
            return;
        }
        String captcha = captchaEditText.getCaptcha();

        if (isVerifyEnabled()) {
            // Sends the number, the code and the scene value, with this activity receiving the
            // result.
            RemoteLoginSource.validCaptcha(getHostActivity(), getPhone(), captcha, 102, this);
        } else {
            RemoteLoginSource.validateCode(getHostActivity(), getPhone(), captcha, VCodeType.FORGETPASSWORD, this);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Only clears the toolbar background before the base class sets up the code views.
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
        // initVCodeViews runs before the captcha field lookup. captchaEditText is used only from clicks
        // and callbacks.
        initVCodeViews();
        captchaEditText = findViewById(R.id.captcha_input);
    }
}
