/*
 * Runs the final step of password recovery, where the user sets the new password with the phone
 * and code passed from step two. A password must pass the LoginSdk capacity rule, when one exists,
 * and Utility.isValidPassword before forgetPassword is sent. A successful response that returns a
 * user logs that user in through GlobalInfo and opens the main screen. This screen, the login
 * screen and the earlier recovery steps are then finished. An image toggle switches the field
 * between hidden and plain text, and its state is kept in passwordVisible.
 */
package com.talverio.android.login.ui.pwd;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class PasswordForgetStepThreeActivity extends BaseActivity {

    @BindView(R2.id.et_password)
    EditTextWithClear mPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget_step_three;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
    }

    @OnClick(R2.id.btn_next)
    void next(View v) {
        // Returns without feedback when the field has no text object.
        if (mPassword.getText() == null) {
            return;
        }
        // Not trimmed, unlike the other screens, so leading or trailing spaces stay part of the
        // password.
        String pwd = mPassword.getText().toString();
        LoginSdk.Capacity capacity = LoginSdk.getCapacity();
        // With a capacity present, both checks must pass, and the capacity's rule text, or a
        // generic message, explains a failure.
        if (capacity != null && !capacity.isValidPassword(pwd)) {
            String hint = capacity.getPasswordRule();
            showToast(TextUtils.isEmpty(hint) ? "请输入有效密码" : hint);
            return;
        }

        if (!Utility.isValidPassword(pwd)) {
            showToast("请输入密码");
            return;
        }

        // Both extras come from PasswordForgetStepTwoActivity: "obj" is the phone and "code" the
        // entered captcha.
        final String phone = getIntent().getStringExtra("obj");
        String code = getIntent().getStringExtra("code");
        RemoteLoginSource.forgetPassword(getHostActivity(), phone, pwd, code, new INetCallBack<User>() {
            @Override
            public void onResult(ResponseData ret, User user) {
                // A success without a user body is treated like a failure, leaving the screen
                // open.
                if (ret.isSuccess() && user != null) {
                    GlobalInfo.getInstance().setUser(user);
                    // Stores the phone from the intent, not one from the returned user.
                    GlobalInfo.getInstance().getLoginInfo().setMobile(phone);
                    GlobalInfo.getInstance().setUserId(user.getId());

                    LoginAction.startMain(getHostActivity());
                    finish();
                    // Main is started before the stack cleanup, so closing the login and recovery
                    // screens does not leave the task empty.
                    ActivityStackManager.getInstance().finishActivities(LoginPWDActivity.class, PasswordForgetStepOneActivity.class, PasswordForgetStepTwoActivity.class);
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
    }

    @OnClick(R2.id.iv_password_toggle)
    void show(ImageView imageView) {
        // The icon and transformation switch to the opposite of the current flag, and the flag
        // flips afterwards. It starts false, so the first tap shows the password.
        if (!passwordVisible) {
            imageView.setImageResource(R.drawable.ic_password_visible);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.drawable.ic_password_hidden);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordVisible = !passwordVisible;
    }

    /**
     * False until the first toggle tap.
     */
    private boolean passwordVisible;
}
