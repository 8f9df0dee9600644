/*
 * Runs the second step of changing the password: it takes the new password twice and submits it.
 * Checks run in a fixed order: the optional LoginSdk capacity rule first, then the two empty
 * checks, then equality. On success the server reset closes both change-password steps through
 * ActivityStackManager. The password from the first step is not passed here.
 */
package com.talverio.android.login.ui.pwd;

import android.text.TextUtils;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.user.login.RemoteLoginSource;

public class ChangePasswordSecondActivity extends BaseActivity {
    EditTextWithClear newPasswordInput;
    EditTextWithClear confirmPasswordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password_second;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // The listener reads fields that initViewsAndBind assigns, and clicks only arrive after
        // both methods have run.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = newPasswordInput.getText().toString().trim();
                String confirmPassword = confirmPasswordInput.getText().toString().trim();

                LoginSdk.Capacity capacity = LoginSdk.getCapacity();
                // Because this check comes first, an empty password with a capacity present gets
                // the capacity's rule message instead of the empty-field prompt. Without a
                // capacity, the only checks are non-empty and equal.
                if (capacity != null && !capacity.isValidPassword(newPassword)) {
                    String hint = capacity.getPasswordRule();
                    // A blank rule text falls back to the generic invalid-password message.
                    showToast(TextUtils.isEmpty(hint) ? "请输入有效密码" : hint);
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    showToast("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请再次输入新密码");
                    return;
                }

                // Compares the trimmed values, so "abc " and "abc" count as equal.
                if (!newPassword.equals(confirmPassword)) {
                    showToast("两次输入密码不一致");
                    return;
                }

                RemoteLoginSource.resetPassword(getHostActivity(), newPassword, (ret, response) -> {
                    if (ret.isSuccess()) {
                        showToast("修改成功");
                        // Only success closes the screens. A failure leaves this screen open with
                        // its input.
                        ActivityStackManager.getInstance().finishActivities(ChangePasswordFirstActivity.class, ChangePasswordSecondActivity.class);
                    }
                });
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("修改密码");
        newPasswordInput = findViewById(R.id.et_new_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
    }
}
