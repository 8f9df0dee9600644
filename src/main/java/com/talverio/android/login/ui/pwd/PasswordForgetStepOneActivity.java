/*
 * Runs the first step of password recovery: it takes a phone number and requests an SMS code of
 * type FORGETPASSWORD. ButterKnife binds the field and the next click through
 * PasswordForgetStepOneActivity_ViewBinding. After a successful send, step two opens with the
 * number.
 */
package com.talverio.android.login.ui.pwd;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class PasswordForgetStepOneActivity extends BaseActivity {

    /**
     * Package-private because the binding class assigns it directly.
     */
    @BindView(R2.id.et_phone)
    EditTextWithClear mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget_step_one;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @OnClick(R2.id.btn_next)
    void next(View v) {
        // Any number failing the phone check, including a non-empty one, gets the same enter-phone
        // prompt.
        if (!Utility.isValidPhone(mMobile.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        // The number is read again from the field when sending here and when the response arrives
        // below.
        RemoteLoginSource.sendSmsCaptcha(getHostActivity(), mMobile.getText().toString().trim(), VCode.VCodeType.FORGETPASSWORD, new INetCallBack<Object>() {
            @Override
            public void onResult(ResponseData ret, Object object) {
                if (ret.isSuccess()) {
                    showToast("验证码已发送，请注意查收");
                    Intent intent = new Intent(getHostActivity(), PasswordForgetStepTwoActivity.class);
                    // The "obj" key must match the key PasswordForgetStepTwoActivity reads in
                    // getPhone.
                    intent.putExtra("obj", mMobile.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Only clears the toolbar background; this class sets up nothing else.
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
    }
}
